package ci

/*
 * The data-binding classes under the names the payment, session and onboarding screens give them.
 */
typealias ItemPaymentPlanBinding = databinding.ItemPaymentPlanBinding2
typealias FragmentSessionPagerBinding = databinding.FragmentSessionPagerBinding2
typealias FragmentOnboardingCreateAccountBinding = databinding.FragmentOnboardingCreateAccountBinding2
