package gh

/** Builders of the MFA step cells' modules, one fresh module per call. */
object MfaModuleFactory {
    @JvmField
    val MFA_STEP_1: () -> Any = { MfaStepOneModule() }

    @JvmField
    val MFA_STEP_2: () -> Any = { MfaStepTwoModule() }
}
