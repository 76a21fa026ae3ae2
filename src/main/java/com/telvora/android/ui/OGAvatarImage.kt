/*
 * Supplies the owner's avatar ImageView, looked up by id on every call rather than stored.
 */
package com.telvora.android.ui

import android.widget.ImageView
import com.running.android.R

internal class OGAvatarImage(
    private val owner: OGAvatar
) : () -> ImageView {
    override fun invoke(): ImageView {
        return owner.findViewById(R.id.og_avatar_image)
    }
}
