package app.di

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import dagger.internal.Factory
import database.AppDatabaseProvider
import download.MediaDownloadManager
import javax.inject.Provider

/**
 * Builds a MediaDownloadManager from the context, database, download cache and data source factory
 * providers.
 */
class ExoDownloadManagerFactory: Factory<MediaDownloadManager> {
    val module: kotlin.reflect.full.a_2
    val contextProvider: Provider<Context>
    val databaseProvider: Provider<AppDatabaseProvider>
    val downloadCacheProvider: Provider<Cache>
    val dataSourceFactoryProvider: Provider<DefaultHttpDataSource.Factory>

    constructor(module: kotlin.reflect.full.a_2, contextProvider: Provider<Context>, databaseProvider: Provider<AppDatabaseProvider>, downloadCacheProvider: Provider<Cache>, dataSourceFactoryProvider: Provider<DefaultHttpDataSource.Factory>) {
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
