package formdata

import app.efficiency.AddressFormItem
import app.efficiency.AddressFormSection

/**
 * The energy assistance application as the applicant fills it in across the form's steps: the service and
 * mailing address fields, the household answers, the applicant's contact fields and one section a family member.
 */
class EnergyAssistanceFormData {
    @JvmField val addressLineOne = AddressFormItem()
    @JvmField val addressLineTwo = AddressFormItem()
    @JvmField val zipCode = AddressFormItem()
    @JvmField val city = AddressFormItem()
    @JvmField val state = AddressFormItem()
    @JvmField val country = AddressFormItem()

    @JvmField val mailAddressLineOne = AddressFormItem()
    @JvmField val mailAddressLineTwo = AddressFormItem()
    @JvmField val mailZipCode = AddressFormItem()
    @JvmField val mailCity = AddressFormItem()
    @JvmField val mailState = AddressFormItem()
    @JvmField val mailCountry = AddressFormItem()
    @JvmField val mailPrimaryNumber = AddressFormItem()
    @JvmField val mailAltNumber = AddressFormItem()
    @JvmField val mailEmailAddress = AddressFormItem()

    @JvmField val subsidizedHousing = AddressFormItem()
    @JvmField val lowIncomeAssistance = AddressFormItem()
    @JvmField val residentialHealth = AddressFormItem()

    @JvmField val rentExpense = AddressFormItem()
    @JvmField val utilitiesExpense = AddressFormItem()
    @JvmField val insuranceExpense = AddressFormItem()

    @JvmField val firstName = AddressFormItem()
    @JvmField val ownerName = AddressFormItem()
    @JvmField val phoneNumber = AddressFormItem()
    @JvmField val emailAddress = AddressFormItem()
    @JvmField val apartmentNumber = AddressFormItem()

    /** One section a family member, in the order they were added. */
    @JvmField var sections: MutableList<AddressFormSection> = ArrayList()
}
