package gh

/** Module of the first MFA step cell; the cell keeps no state between binds. */
class MfaStepOneModule
