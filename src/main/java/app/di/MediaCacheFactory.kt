/*
 * Builds one ExoPlayer DownloadManager per get call from four injected providers.
 */
package app.di

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import dagger.internal.Factory
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import javax.inject.Provider

/**
 * Builds a DownloadManager from the context, database, download cache and data source factory
 * providers.
 */
class MediaCacheFactory: Factory<DownloadManager> {
    val module: AppModule
    val contextProvider: Provider<Context>
    val databaseProvider: Provider<ExoDatabaseProvider>
    val downloadCacheProvider: Provider<Cache>
    val dataSourceFactoryProvider: Provider<DefaultHttpDataSource.Factory>

    constructor(module: AppModule, contextProvider: Provider<Context>, databaseProvider: Provider<ExoDatabaseProvider>, downloadCacheProvider: Provider<Cache>, dataSourceFactoryProvider: Provider<DefaultHttpDataSource.Factory>) {
        this.module = module
        this.contextProvider = contextProvider
        this.databaseProvider = databaseProvider
        this.downloadCacheProvider = downloadCacheProvider
        this.dataSourceFactoryProvider = dataSourceFactoryProvider
    }
    /**
     * Every call pulls fresh values from each provider and constructs a new DownloadManager, so
     * sharing one instance depends on how the binding is scoped.
     */
    override fun get(): DownloadManager {
        val context = contextProvider.get()
        // This local shadows the field of the same name and holds the provided
        // ExoDatabaseProvider, not the Provider.
        val databaseProvider = databaseProvider.get()
        val downloadCache = downloadCacheProvider.get()
        val factory = dataSourceFactoryProvider.get()
        // The argument order is context, database, cache, then upstream data source factory.
        return DownloadManager(context, databaseProvider, downloadCache, factory)
    }
}
