package app.di

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import dagger.internal.Factory
import database.AppDatabaseProvider
import download.MediaDownloadManager
import inject.DatabaseProviderSource

/**
 * Builds a MediaDownloadManager from the context, database, download cache and data source factory
 * providers.
 */
class MediaCacheFactory: Factory<MediaDownloadManager> {
    val module: AppModule
    val contextProvider: DatabaseProviderSource<Context>
    val databaseProvider: DatabaseProviderSource<AppDatabaseProvider>
    val downloadCacheProvider: DatabaseProviderSource<Cache>
    val dataSourceFactoryProvider: DatabaseProviderSource<DefaultHttpDataSource.Factory>

    constructor(module: AppModule, contextProvider: DatabaseProviderSource<Context>, databaseProvider: DatabaseProviderSource<AppDatabaseProvider>, downloadCacheProvider: DatabaseProviderSource<Cache>, dataSourceFactoryProvider: DatabaseProviderSource<DefaultHttpDataSource.Factory>) {
        this.module = module
        this.contextProvider = contextProvider
        this.databaseProvider = databaseProvider
        this.downloadCacheProvider = downloadCacheProvider
        this.dataSourceFactoryProvider = dataSourceFactoryProvider
    }
    override fun get(): MediaDownloadManager {
        // All four providers are resolved before construction, so a failing provider stops the
        // build before any manager exists. Each call builds a new manager.
        val context = contextProvider.get()
        val databaseProvider = databaseProvider.get()
        val downloadCache = downloadCacheProvider.get()
        val factory = dataSourceFactoryProvider.get()
        return MediaDownloadManager(context, databaseProvider, downloadCache, factory)
    }
}
