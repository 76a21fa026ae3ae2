/*
 * Moshi request body for home cards, which defaults to two card types and no newsfeed types.
 */
package life.ongo.android.app.services.retrofit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeCardsRequestBody(
    val types: List<String> = listOf(
        "og.home.card.featured-program",
        "og.home.card.link"
    ),
    val newsfeedTypes: List<String> = emptyList()
)
