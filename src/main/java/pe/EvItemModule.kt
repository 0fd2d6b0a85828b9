package pe

/** Module of an electric vehicle row; the row keeps no state between binds. */
class EvItemModule
