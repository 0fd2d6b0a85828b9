package app.form

/** A field's saved answer: the key it was saved under (the field's or its chosen option's) and the value. */
class RegistrationEntry(var id: String, var value: String)
