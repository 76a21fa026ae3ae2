/*
 * Builds a Retrofit instance that uses the injected OkHttpClient and Moshi converter, with the
 * base URL read from preferences.
 */
package app.di

import retrofit2.converter.moshi.MoshiConverterFactory
import dagger.internal.Factory
import javax.inject.Provider
import logging.Logger
import okhttp3.OkHttpClient
import prefs.IPref
import retrofit2.Retrofit

class RetrofitFactory: Factory<Retrofit> {
    val module: NetworkModule
    val okHttpClientProvider: Provider<OkHttpClient>
    val moshiConverterProvider: Provider<MoshiConverterFactory>
    val prefsProvider: Provider<IPref>

    constructor(module: NetworkModule, okHttpClientProvider: Provider<OkHttpClient>, moshiConverterProvider: Provider<MoshiConverterFactory>, prefsProvider: Provider<IPref>) {
        this.module = module
        this.okHttpClientProvider = okHttpClientProvider
        this.moshiConverterProvider = moshiConverterProvider
        this.prefsProvider = prefsProvider
    }

    override fun get(): Retrofit {
        val okHttpClient = okHttpClientProvider.get()
        val moshiConverterFactory = moshiConverterProvider.get()
        val prefs = prefsProvider.get()
        // The endpoint is read on each get, so an instance built later picks up a changed endpoint
        // while earlier instances keep the old one.
        val endpoint = prefs.getEndpoint()
        Logger.log("Endpoint: $endpoint")
        val builder = Retrofit.Builder()
        // callFactory makes Retrofit send its calls through this OkHttpClient.
        builder.callFactory(okHttpClient)
        // Retrofit rejects a string base URL whose path does not end in "/", so a stored endpoint
        // without a trailing slash makes build fail.
        builder.baseUrl(endpoint)
        builder.addConverterFactory(moshiConverterFactory)
        return builder.build()
    }
}
