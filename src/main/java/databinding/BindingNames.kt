package databinding

/*
 * The data-binding classes under the names the home, run tracker, session and community screens
 * give them.
 */
typealias HomeCardBinding = ViewHomeCardBinding
typealias RunTrackerChooseModeBinding = FragmentRunTrackerChooseModeBinding
typealias SessionSummaryBinding = FragmentSessionSummaryBinding
typealias RunTrackerBinding = IncludeAudioRunnerBinding
typealias RunTrackerAudioRunnerBinding = IncludeAudioRunnerBinding
typealias RunTrackerMapBinding = FragmentRunTrackerBinding
typealias CommunityDetailBinding = FragmentCommunityEntityDetailBinding
typealias CommunityBinding = FragmentCommunityBinding
typealias CreatePasswordBinding = FragmentCreatePasswordBinding
typealias DialogCommunityOptionBinding = DialogBottomCommunityOptionBinding
