package life.ongo.android.app.models.local.onboarding

/** One choice of an account-setup list: the label shown, the value saved, and whether it is picked. */
data class AccountSetupOption(
    val label: String,
    val value: String,
    var selected: Boolean,
)
