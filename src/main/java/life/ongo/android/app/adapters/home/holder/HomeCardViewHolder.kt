/*
 * Holds one home card's views and the state its binder keeps across binds: presenter, carousel
 * position (-1 until set), adapter and subscriptions. hideContentViews resets the card to empty
 * before a rebind. The companion helpers bind text and images and skip their work on null input.
 */
package life.ongo.android.app.adapters.home.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.HomeClickRouter
import com.bumptech.glide.Glide
import databinding.ViewHomeCardBinding
import imaging.ImageTransitions
import life.ongo.android.app.adapters.home.HomeAdapter
import life.ongo.android.app.models.local.home.HomeCardPresenter
import subscriptions.SubscriptionSet

class HomeCardViewHolder(val binding: ViewHomeCardBinding) : HomeViewHolder(binding.root) {
  val subscriptions = SubscriptionSet()
  var presenter: HomeCardPresenter? = null
  var carouselPosition = -1
  var adapter: HomeAdapter? = null
  val clickListener = HomeClickRouter(this, 2)

  fun hideContentViews() {
    val contentViews =
      listOf(
        this.binding.homeCardContentContainer,
        this.binding.homeCardImageCardContainer,
        this.binding.homeCardMedia,
        this.binding.homeCardCarousel
      )
    for (view in contentViews) {
      view.visibility = View.GONE
    }

    // Only a single attached decoration is removed, so a rebind that adds one again does not stack
    // them; with two or more, none is removed.
    if (this.binding.homeCardCarousel.itemDecorationCount == 1) {
      this.binding.homeCardCarousel.removeItemDecorationAt(0)
    }
  }

  companion object {
    fun bindText(textView: TextView, value: String?, shouldShow: Boolean?) {
      textView.text = value

      // Hidden only when explicitly disabled or when there is no text to show.
      val validValue = shouldShow != false && !value.isNullOrBlank()
      textView.visibility = if (validValue) View.VISIBLE else View.GONE
    }

    /**
     * Returns early without a context or target view; otherwise Glide loads the url with the
     * default transition, circle-cropped when asked.
     */
    fun loadImage(context: Context?, url: String?, imageView: ImageView?, circleCrop: Boolean) {
      if (context == null) {
        return
      }

      if (imageView == null) {
        return
      }

      var request = Glide.with(context).load(url).transition(ImageTransitions.defaultTransition())

      if (circleCrop) {
        request = request.circleCrop()
      }

      request.into(imageView)
    }
  }
}
