/*
 * Builds the home list from cards, links and the upsell flag. Row order is not stored but worked
 * out again by rows() on every call, and getItemCount, getItemViewType and onBindViewHolder all
 * read it. Each card is bound into the shared card layout: program cards get a horizontal session
 * carousel and plain cards open through their click listener. The upsell dismiss button and
 * openDeepLink report to the HomeViewListener.
 */
package life.ongo.android.app.adapters.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.running.android.R
import databinding.GreetingBinding
import decoration.MarginItemDecoration
import life.ongo.android.app.adapters.home.holder.GreetingViewHolder
import life.ongo.android.app.adapters.home.holder.HomeCardViewHolder
import life.ongo.android.app.adapters.home.holder.HomeNotificationSectionViewHolder
import life.ongo.android.app.adapters.home.holder.HomeViewHolder
import life.ongo.android.app.managers.OGCommunityManager
import life.ongo.android.app.models.api.home.OGHomeCardProgramCarouselSession
import life.ongo.android.app.models.api.home.OGHomeLink
import life.ongo.android.app.models.local.home.HomeCardPresenter
import life.ongo.android.app.utils.AuthUtil
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.utils.SessionPreviewNavigation

/**
 * The home list: the greeting first, then the featured program card with its session carousel,
 * the upsell card for a user who isn't entitled (until dismissed), the notifications under their
 * section header, and one card per home link. The greeting's "Start here" opens the first session
 * of the featured program card.
 */
class HomeAdapter : RecyclerView.Adapter<HomeViewHolder>() {
    /**
     * Receives deep-link opens and upsell dismissal; while it is null, those actions are simply
     * dropped.
     */
    @JvmField
    var listener: HomeViewListener? = null

    @JvmField
    var cards: List<HomeCardPresenter> = emptyList()

    @JvmField
    var links: List<OGHomeLink> = emptyList()

    /**
     * Lives only in this adapter, so a new adapter shows the upsell again.
     */
    var upsellDismissed = false

    /** Each row's type and the card it shows. */
    private fun rows(): List<Pair<Int, HomeCardPresenter?>> {
        val notifications = cards.filter { it.carousel == null }
        // The upsell needs the current community to allow payments and entitlement to be exactly
        // false; an unknown (null) entitlement hides it.
        val upsell = !upsellDismissed && OGCommunityManager.currentCommunity?.allowPayments == true &&
            AuthUtil.isEntitled.value == false
        return listOf(TYPE_GREETING to null) +
            cards.filter { it.carousel != null }.map { TYPE_CARD to it } +
            listOfNotNull(if (upsell) TYPE_UPSELL to null else null) +
            listOfNotNull(if (notifications.isNotEmpty()) TYPE_NOTIFICATION_SECTION to null else null) +
            notifications.map { TYPE_CARD to it } +
            links.map {
                val content = it.content
                // Links become presenters without a carousel, so they bind as plain cards.
                TYPE_CARD to HomeCardPresenter(it.objectId, content?.url, content?.title, content?.description, content?.previewUrl)
            }
    }

    override fun getItemCount(): Int = rows().size

    override fun getItemViewType(position: Int): Int = rows()[position].first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_GREETING -> GreetingViewHolder(GreetingBinding.inflate(inflater, parent, false))
            TYPE_NOTIFICATION_SECTION ->
                HomeNotificationSectionViewHolder(inflater.inflate(R.layout.view_home_notification, parent, false))
            TYPE_UPSELL -> HomeViewHolder(inflater.inflate(R.layout.view_upsell_card, parent, false)).apply {
                // The flag takes effect the next time rows() runs; the listener is told right
                // away.
                itemView.findViewById<View>(R.id.upsellCardDismiss).setOnClickListener {
                    upsellDismissed = true
                    listener?.dismissUpsellCards()
                }
            }
            else -> HomeCardViewHolder(DataBindingUtil.inflate(inflater, R.layout.view_home_card, parent, false))
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        // The greeting is given the first program carousel, and true only when that carousel has
        // sessions.
        if (holder is GreetingViewHolder) {
            val carousel = cards.firstOrNull { it.carousel != null }?.carousel
            holder.bindGreeting(carousel, !carousel?.items.isNullOrEmpty())
            return
        }
        // Upsell and section rows need no binding beyond what onCreateViewHolder did.
        val cardHolder = holder as? HomeCardViewHolder ?: return
        // Card rows always carry a presenter, while only the greeting, upsell and section rows
        // carry null.
        val presenter = rows()[position].second!!
        cardHolder.presenter = presenter
        cardHolder.adapter = this
        // All content views are hidden first, and then only the ones this card uses are shown
        // again.
        cardHolder.hideContentViews()
        with(cardHolder.binding) {
            homeCardContentContainer.visibility = View.VISIBLE
            val carousel = presenter.carousel
            // A program card shows the carousel's title in place of the presenter's.
            HomeCardViewHolder.bindText(homeCardTitle, carousel?.title ?: presenter.title, true)
            HomeCardViewHolder.bindText(homeCardDescription, presenter.description, true)
            if (presenter.imageUrl != null) {
                homeCardImageCardContainer.visibility = View.VISIBLE
                homeCardMedia.visibility = View.VISIBLE
                HomeCardViewHolder.loadImage(root.context, presenter.imageUrl, homeCardMedia, false)
            }
            if (carousel != null) {
                homeCardCarousel.visibility = View.VISIBLE
                homeCardCarousel.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
                homeCardCarousel.adapter = CarouselAdapter(carousel.items.orEmpty())
                homeCardCarousel.addItemDecoration(MarginItemDecoration(root.resources.getDimensionPixelSize(R.dimen.very_small_margin)))
            }
            // The featured program card opens its sessions, not a link
            cardHolder.itemView.setOnClickListener(if (carousel == null) cardHolder.clickListener else null)
        }
    }

    /**
     * Forwards the link to the screen listener.
     */
    fun openDeepLink(deepLink: String?) {
        listener?.openHomeUrl(deepLink)
    }

    /** The featured program's sessions; a tap opens that session's preview. */
    class CarouselAdapter(val sessions: List<OGHomeCardProgramCarouselSession>) : RecyclerView.Adapter<HomeViewHolder>() {
        override fun getItemCount(): Int = sessions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder =
            HomeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_home_program_carousel_session, parent, false))

        override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
            val session = sessions[position]
            (holder.itemView as TextView).text = session.title
            holder.itemView.setOnClickListener {
                // Each session opens its own preview, with its premium flag passed along.
                NavigationUtil.safeNavigate(Navigation.findNavController(it), SessionPreviewNavigation.fromHome(session.objectId, session.isPremium))
            }
        }
    }

    companion object {
        const val TYPE_GREETING = 0
        const val TYPE_CARD = 1
        const val TYPE_NOTIFICATION_SECTION = 2
        const val TYPE_UPSELL = 3
    }
}
