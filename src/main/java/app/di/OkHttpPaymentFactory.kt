/*
 * Kind 4 reads the provider as a Context for the version interceptor and builds the client, while
 * any other kind reads it as Retrofit and creates PaymentApi.
 */
package app.di

import android.content.Context
import api.PaymentApi
import dagger.internal.Factory
import javax.inject.Provider
import life.ongo.android.app.interceptors.AuthInterceptor
import life.ongo.android.app.interceptors.ClientIdentifierInterceptor
import life.ongo.android.app.interceptors.ClientVersionInterceptor
import life.ongo.android.app.interceptors.CommunityIdentifierInterceptor
import life.ongo.android.app.interceptors.MultipartInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * 4: the OkHttp client with the app's interceptors, 5: the payment API.
 */
class OkHttpPaymentFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        // OkHttp runs application interceptors in the order they are added, so AuthInterceptor
        // sees each request first and MultipartInterceptor sees it last before it is sent.
        4 -> OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .addInterceptor(ClientIdentifierInterceptor())
            .addInterceptor(ClientVersionInterceptor(provider.get() as Context))
            .addInterceptor(CommunityIdentifierInterceptor())
            .addInterceptor(MultipartInterceptor())
            .build()
        else -> (provider.get() as Retrofit).create(PaymentApi::class.java)
    } as T
}
