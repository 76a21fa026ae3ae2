package app.di

/*
 * The component's factories under the names the component gives them.
 */
typealias PairProviderFactory<T> = MultiProvidersFactory<T>
typealias ModuleProviderFactory<T> = ServiceProvidersFactory<T>
typealias ManagerFactory<T> = ClientSyncFactory<T>
typealias RetrofitProvider = RetrofitFactory
typealias MediaModuleFactory = UserAgentFactory
typealias MediaSourceProviderFactory = MediaCacheFactory
