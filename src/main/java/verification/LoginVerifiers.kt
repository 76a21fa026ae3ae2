package verification

/**
 * The login form's rules: a well-formed email and a password that is not blank.
 */
object LoginVerifiers {
    val EmailVerifier = InputVerifiers.Email

    val PasswordVerifier = InputVerifiers.Required
}
