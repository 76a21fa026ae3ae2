/*
 * Fills the home greeting from the current user and wires the start button to the carousel's first
 * session. Every bind sets each view it touches, so a recycled holder is fully reset.
 */
package life.ongo.android.app.adapters.home.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import databinding.GreetingBinding
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.home.OGHomeCardProgramCarousel

class GreetingViewHolder(val binding: GreetingBinding) : HomeViewHolder(binding.root) {
  val recycledViewPool = RecyclerView.RecycledViewPool()

  fun bindGreeting(carousel: OGHomeCardProgramCarousel?, hasRecommended: Boolean) {
    val user = OGUser.currentUser
    // Falls back to the plain greeting when there is no current user or no first name.
    val title = user?.firstName?.let { "Welcome, $it!" } ?: "Welcome!"
    val subtitle = itemView.context.getString(R.string.home_greeting_enroll_subtitle)

    this.binding.greetingTitle.text = title
    this.binding.greetingSubtitle.text = subtitle

    val params = this.binding.homeGreetingBackgroundImage.layoutParams as ConstraintLayout.LayoutParams
    params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
    this.binding.homeGreetingBackgroundImage.layoutParams = params

    // Child 1 of the flipper is shown on every bind; the start button only when a recommendation
    // exists.
    this.binding.greetingFlipper.displayedChild = 1
    this.binding.btnStartHere.visibility = if (hasRecommended) View.VISIBLE else View.GONE

    this.binding.btnStartHere.setOnClickListener(ProgramCarouselClickListener(carousel, hasRecommended))
  }
}
