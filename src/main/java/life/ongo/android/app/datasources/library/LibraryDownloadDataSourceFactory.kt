package life.ongo.android.app.datasources.library

/** The library data source's factory, under the name the component gives it. */
typealias LibraryDownloadDataSourceFactory = LibraryDataSourceFactory
