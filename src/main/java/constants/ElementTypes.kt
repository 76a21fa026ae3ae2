package constants

/**
 * Session element types.
 */
object ElementTypes {
  /**
   * Elements the session service can keep playing while the app is in the background.
   */
  val backgroundElementTypes: Collection<String?> = setOf("og.audio", "og.video", "og.countdown")
}
