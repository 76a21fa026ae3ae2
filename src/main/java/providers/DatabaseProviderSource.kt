package providers

/**
 * The component's providers: javax.inject.Provider under the name the factories use.
 */
typealias DatabaseProviderSource<T> = javax.inject.Provider<T>
