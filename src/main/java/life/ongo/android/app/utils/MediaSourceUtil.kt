package life.ongo.android.app.utils

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * Media sources read through the app's media cache, so that downloaded sessions play offline.
 */
object MediaSourceUtil {
    lateinit var cache: Cache
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    // Streams read through the app's media cache from the network
    private val streamDataSourceFactory get() = cacheDataSourceFactory.setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())

    /** A downloaded file: read from the cache only. */
    fun fromDownload(uri: String): MediaSource =
        ProgressiveMediaSource.Factory(CacheDataSource.Factory().setCache(cache))
            .createMediaSource(MediaItem.fromUri(Uri.parse(uri)))

    /** A file streamed from the network, kept in the cache as it plays. */
    fun fromStream(uri: String): MediaSource =
        ProgressiveMediaSource.Factory(streamDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(uri)))

    fun createMediaSource(url: String): MediaSource = fromStream(url)

    fun createHlsSource(url: String): MediaSource =
        HlsMediaSource.Factory(streamDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
}
