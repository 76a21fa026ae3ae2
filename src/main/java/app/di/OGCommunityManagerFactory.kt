/*
 * Builds a new OGCommunityManager on each get call, handing it the Moshi, the user API and the
 * preferences that their providers return at that moment.
 */
package app.di

import api.UserApi
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.managers.OGCommunityManager
import prefs.IPref

class OGCommunityManagerFactory(
    val moshiProvider: Provider<Moshi>,
    val userApiProvider: Provider<UserApi>,
    val prefProvider: Provider<IPref>
) : Factory<OGCommunityManager> {
    override fun get(): OGCommunityManager = OGCommunityManager(moshiProvider.get(), userApiProvider.get(), prefProvider.get())
}
