package app.di

/**
 * Network module: OkHttp, Moshi, the converter and Retrofit are built by its factories.
 */
class NetworkModule
