package gh

/** The second MFA step cell, where the user types the code received. */
class MfaStepTwoData
