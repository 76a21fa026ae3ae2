package androidx.activity

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.util.Patterns
import android.widget.CheckBox
import org.threeten.bp.ZonedDateTime

/**
 * The rules of the account forms.
 */
object s {
    /** A well-formed e-mail address. */
    @JvmStatic
    fun S0(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** A password of at least 8 characters. */
    @JvmStatic
    fun T0(password: String): Boolean = password.length >= 8

    /** Anything but blanks. */
    @JvmStatic
    fun U0(text: String): Boolean = text.isNotBlank()

    /** When a community post was made, relative to now ("5 minutes ago"); null without a date. */
    @JvmStatic
    fun N0(date: ZonedDateTime?): String? =
        date?.let { DateUtils.getRelativeTimeSpanString(it.toInstant().toEpochMilli()).toString() }

    /** Tints a like button as liked or not. */
    @JvmStatic
    fun A0(button: CheckBox, checked: Boolean, likedTint: ColorStateList, unlikedTint: ColorStateList) {
        button.buttonTintList = if (checked) likedTint else unlikedTint
    }
}
