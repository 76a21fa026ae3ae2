/*
 * Dagger factory that builds a LibraryDataSource from a catalog repository and a download manager.
 * It holds providers rather than instances, so each get call asks both providers afresh and passes
 * their results to newInstance. The static create method and the constructor build the same
 * factory.
 */
package life.ongo.android.app.datasources.library;

import dagger.internal.Factory;
import javax.inject.Provider;

import life.ongo.android.app.downloads.DownloadManager;
import life.ongo.android.app.repositories.OGCatalogRepository;

public final class LibraryDataSourceFactory implements Factory<LibraryDataSource> {
    private final Provider<OGCatalogRepository> catalogRepositoryProvider;
    private final Provider<DownloadManager> downloadManagerProvider;

    public LibraryDataSourceFactory(Provider<OGCatalogRepository> catalogRepositoryProvider, Provider<DownloadManager> downloadManagerProvider) {
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    public static LibraryDataSourceFactory create(Provider<OGCatalogRepository> catalogRepositoryProvider, Provider<DownloadManager> downloadManagerProvider) {
        return new LibraryDataSourceFactory(catalogRepositoryProvider, downloadManagerProvider);
    }

    /**
     * Builds directly from ready instances without going through any provider.
     */
    public static LibraryDataSource newInstance(OGCatalogRepository catalogRepository, DownloadManager downloadManager) {
        return new LibraryDataSource(catalogRepository, downloadManager);
    }

    @Override
    public LibraryDataSource get() {
        // The catalog repository provider is read before the download manager provider, in the
        // same order as the constructor arguments.
        return newInstance(this.catalogRepositoryProvider.get(), this.downloadManagerProvider.get());
    }
}
