package transitions

/** The image fade-ins, under the name the session overview's observer gives them. */
typealias ImageTransitions = imaging.ImageTransitions
