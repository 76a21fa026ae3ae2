package life.ongo.android.app.repositories

import api.HomeApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.models.local.HomeCardsPresenter
import life.ongo.android.app.models.local.home.HomeCardPresenter
import life.ongo.android.app.services.retrofit.HomeCardsRequestBody

/**
 * The home screen's cards on the server.
 */
class OGHomeRepository(private val homeApi: HomeApi) {

    /**
     * The featured program becomes the first card (its carousel feeds the greeting's "Start here"),
     * each notification a card after it; the link card's items become the links.
     */
    suspend fun getHomeCards(): HomeCardsPresenter {
        val response = homeApi.getHomeCards(HomeCardsRequestBody())
        val cards = listOfNotNull(response.featuredProgram?.let { HomeCardPresenter(carousel = it) }) +
            response.notifications.orEmpty().map {
                HomeCardPresenter(it.objectId, it.content?.url, it.content?.title, it.content?.description, it.content?.previewUrl)
            }
        return HomeCardsPresenter(cards, response.links?.items ?: emptyList())
    }
}

class OGHomeRepositoryFactory(val homeApiProvider: Provider<HomeApi>) : Factory<OGHomeRepository> {
    override fun get(): OGHomeRepository = OGHomeRepository(homeApiProvider.get())

    companion object {
        @JvmStatic
        fun create(homeApiProvider: Provider<HomeApi>) = OGHomeRepositoryFactory(homeApiProvider)
    }
}
