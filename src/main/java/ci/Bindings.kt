package ci

/*
 * The data-binding classes under the names the profile, payment, session and community screens
 * give them.
 */
typealias ProfileCommunityBinding = databinding.ViewProfileTimelinePostBinding
typealias ProfileDateBinding = databinding.ViewProfileDateBinding
typealias ProfileGoalBinding = databinding.ViewProfileGoalBinding
typealias ProfileItemBinding = databinding.ViewProfileTimelineCompleteBinding
typealias ProfileTimelineDataWorkoutRunBinding = databinding.ViewProfileTimelineDataWorkoutRunBinding
typealias ItemPaymentPlanBinding = databinding.ItemPaymentPlanBinding
typealias FragmentSessionPagerBinding = databinding.FragmentSessionPagerBinding
typealias CommunityShareBinding = databinding.FragmentCommunityShareBinding
typealias FragmentOnboardingCreateAccountBinding = databinding.FragmentOnboardingCreateAccountBinding
