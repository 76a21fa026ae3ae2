package app.di

/**
 * Service module: the Retrofit services are created by its factories.
 */
class ServiceModule
