package life.ongo.android.app.fragments.onboarding

/**
 * Which onboarding screen follows the guest sign-in on the landing screen.
 */
enum class FLOW {
    SIGNUP,
    LOGIN
}
