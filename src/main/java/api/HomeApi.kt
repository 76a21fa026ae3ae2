package api

import life.ongo.android.app.models.api.home.OGHomeCardLink
import life.ongo.android.app.models.api.home.OGHomeCardProgramCarousel
import life.ongo.android.app.models.api.home.OGHomeLink
import life.ongo.android.app.services.retrofit.HomeCardsRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeApi {
    /** The macro calculator page for the signed-in user. */
    @GET("home/macro-calculator")
    suspend fun getMacroCalculator(): Response<UrlResponse>

    /** The home screen's cards of the requested types. */
    @POST("home/cards")
    suspend fun getHomeCards(@Body body: HomeCardsRequestBody): HomeCardsResponse
}

/** The featured program card, the link card and the notifications; each is null when the server has none. */
class HomeCardsResponse(val featuredProgram: OGHomeCardProgramCarousel?, val links: OGHomeCardLink?, val notifications: List<OGHomeLink>? = null)

class UrlResponse(val url: String?)
