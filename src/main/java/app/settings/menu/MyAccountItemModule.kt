package app.settings.menu

import app.billing.ui.DualModule

/** Module of a My Account row: its arrow icon and title views. */
class MyAccountItemModule : DualModule()
