package life.ongo.android.app.adapters.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import databinding.GreetingBinding
import life.ongo.android.app.adapters.home.holder.GreetingViewHolder
import life.ongo.android.app.adapters.home.holder.HomeCardViewHolder
import life.ongo.android.app.adapters.home.holder.HomeViewHolder
import life.ongo.android.app.models.api.home.OGHomeLink
import life.ongo.android.app.models.local.home.HomeCardPresenter

/**
 * The home list: the greeting first, then one card per home link. The greeting's "Start here"
 * opens the first session of the featured program card.
 */
class HomeAdapter : RecyclerView.Adapter<HomeViewHolder>() {
    @JvmField
    var listener: HomeViewListener? = null

    @JvmField
    var cards: List<HomeCardPresenter> = emptyList()

    @JvmField
    var links: List<OGHomeLink> = emptyList()

    override fun getItemCount(): Int = 1 + links.size

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_GREETING else TYPE_CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_GREETING) {
            GreetingViewHolder(GreetingBinding.inflate(inflater, parent, false))
        } else {
            HomeCardViewHolder(DataBindingUtil.inflate(inflater, R.layout.view_home_card, parent, false))
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        if (holder is GreetingViewHolder) {
            val carousel = cards.firstOrNull { it.carousel != null }?.carousel
            holder.bindGreeting(carousel, !carousel?.items.isNullOrEmpty())
            return
        }
        val cardHolder = holder as HomeCardViewHolder
        val link = links[position - 1]
        val content = link.content
        cardHolder.presenter = HomeCardPresenter(
            entityId = link.objectId,
            deepLink = content?.url,
            title = content?.title,
            description = content?.description,
            imageUrl = content?.previewUrl
        )
        cardHolder.adapter = this
        cardHolder.hideContentViews()
        with(cardHolder.binding) {
            homeCardContentContainer.visibility = View.VISIBLE
            HomeCardViewHolder.bindText(homeCardTitle, content?.title, true)
            HomeCardViewHolder.bindText(homeCardDescription, content?.description, true)
            if (content?.previewUrl != null) {
                homeCardImageCardContainer.visibility = View.VISIBLE
                homeCardMedia.visibility = View.VISIBLE
                HomeCardViewHolder.loadImage(root.context, content.previewUrl, homeCardMedia, false)
            }
        }
        cardHolder.itemView.setOnClickListener(cardHolder.clickListener)
    }

    fun openDeepLink(deepLink: String?) {
        listener?.openHomeUrl(deepLink)
    }

    companion object {
        const val TYPE_GREETING = 0
        const val TYPE_CARD = 1
    }
}
