package life.ongo.android.app.datasources.library;

import dagger.internal.Factory;
import javax.inject.Provider;

import life.ongo.android.app.downloads.DownloadManager;
import life.ongo.android.app.repositories.OGCatalogRepository;

/**
 * Dagger factory for LibraryDataSource; each get() builds a new instance rather than returning a
 * shared one.
 */
public final class LibraryDataSourceFactory implements Factory<LibraryDataSource> {
    private final Provider<OGCatalogRepository> catalogRepositoryProvider;
    private final Provider<DownloadManager> downloadManagerProvider;

    public LibraryDataSourceFactory(Provider<OGCatalogRepository> databaseProviderSource, Provider<DownloadManager> databaseProviderSource2) {
        this.catalogRepositoryProvider = databaseProviderSource;
        this.downloadManagerProvider = databaseProviderSource2;
    }

    public static LibraryDataSourceFactory create(Provider<OGCatalogRepository> databaseProviderSource, Provider<DownloadManager> databaseProviderSource2) {
        return new LibraryDataSourceFactory(databaseProviderSource, databaseProviderSource2);
    }

    /**
     * Builds from already resolved dependencies, without going through the providers.
     */
    public static LibraryDataSource newInstance(OGCatalogRepository oGCatalogRepository, DownloadManager downloadManager) {
        return new LibraryDataSource(oGCatalogRepository, downloadManager);
    }

    @Override
    public LibraryDataSource get() {
        // Both providers are resolved on every call, the catalog repository first and the download
        // manager second.
        return newInstance(this.catalogRepositoryProvider.get(), this.downloadManagerProvider.get());
    }
}
