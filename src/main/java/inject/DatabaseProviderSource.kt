package inject

/**
 * The component's providers: javax.inject.Provider under the names the factories use.
 */
typealias DatabaseProviderSource<T> = javax.inject.Provider<T>

typealias InstanceProvider = javax.inject.Provider<*>
