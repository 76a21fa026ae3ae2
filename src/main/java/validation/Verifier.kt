package validation

/**
 * Checks the text of an input field.
 */
fun interface Verifier {
    fun verify(input: String): Boolean
}
