package life.ongo.android.app.utils

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.widget.CheckBox
import org.threeten.bp.ZonedDateTime

/**
 * How the community's posts and questions show their date and their like button.
 */
object CommunityPostUtil {
    /** When a community post was made, relative to now ("5 minutes ago"); null without a date. */
    @JvmStatic
    fun relativeDate(date: ZonedDateTime?): String? =
        date?.let { DateUtils.getRelativeTimeSpanString(it.toInstant().toEpochMilli()).toString() }

    /** Tints a like button as liked or not. */
    @JvmStatic
    fun tintLikeButton(button: CheckBox, checked: Boolean, likedTint: ColorStateList, unlikedTint: ColorStateList) {
        button.buttonTintList = if (checked) likedTint else unlikedTint
    }
}
