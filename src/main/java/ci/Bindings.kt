package ci

/*
 * The data-binding classes under the names the payment, session and onboarding screens give them.
 */
typealias ItemPaymentPlanBinding = databinding.ItemPaymentPlanBinding
typealias FragmentSessionPagerBinding = databinding.FragmentSessionPagerBinding
typealias FragmentOnboardingCreateAccountBinding = databinding.FragmentOnboardingCreateAccountBinding
