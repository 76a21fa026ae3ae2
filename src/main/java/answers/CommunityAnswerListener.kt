package answers

/** The answer list's listener, under the name the question row gives it. */
typealias CommunityAnswerListener = listeners.CommunityAnswerListener
