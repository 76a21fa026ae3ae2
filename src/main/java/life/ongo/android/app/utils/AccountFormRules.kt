package life.ongo.android.app.utils

import android.util.Patterns

/**
 * The rules of the account forms.
 */
object AccountFormRules {
    /** A well-formed e-mail address. */
    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** A password of at least 8 characters. */
    @JvmStatic
    fun isValidPassword(password: String): Boolean = password.length >= 8

    /** Anything but blanks. */
    @JvmStatic
    fun isNotBlank(text: String): Boolean = text.isNotBlank()
}
