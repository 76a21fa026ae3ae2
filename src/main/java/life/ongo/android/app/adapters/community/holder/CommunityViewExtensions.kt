package life.ongo.android.app.adapters.community.holder

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.text.util.LinkifyCompat

/** A row still uploading is shown faded. */
fun View.setPendingStyle(isPending: Boolean) {
    alpha = if (isPending) 0.5f else 1f
}

/** Makes the web links in the text tappable. */
fun TextView.applyLinks() {
    LinkifyCompat.addLinks(this, Linkify.WEB_URLS)
    movementMethod = LinkMovementMethod.getInstance()
}
