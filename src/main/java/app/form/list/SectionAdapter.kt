package app.form.list

import app.efficiency.AddressFormSection

/** The rows of a repeated part of the energy assistance form, one form section each (HolderFieldWatcher, WeeklyClickListener). */
class SectionAdapter(@JvmField val sections: MutableList<AddressFormSection>)
