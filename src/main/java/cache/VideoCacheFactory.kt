/*
 * Dagger factory for an ExoPlayer SimpleCache kept in the media folder under the app's files
 * directory, with its index held through the database provider.
 */
package cache

import android.content.Context
import app.di.AppModule
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import dagger.internal.Factory
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import java.io.File
import javax.inject.Provider

/**
 * The media cache: downloaded sessions and streamed video, in the app's files.
 */
class VideoCacheFactory(
    val module: AppModule,
    val contextProvider: Provider<Context>,
    val databaseProvider: Provider<ExoDatabaseProvider>
) : Factory<Cache> {
    /**
     * 1024 × 1024 × 1024 bytes is 1 GiB; past that, least recently used spans are evicted.
     * SimpleCache allows one instance per folder at a time, so get() must run only once per
     * process.
     */
    override fun get(): Cache = SimpleCache(
        File(contextProvider.get().filesDir, "media"),
        LeastRecentlyUsedCacheEvictor(1024L * 1024L * 1024L),
        databaseProvider.get()
    )
}
