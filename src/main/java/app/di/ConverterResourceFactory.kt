/*
 * Kind 4 wraps the provided Moshi in a Retrofit converter factory, while any other kind creates
 * ResourceFileApi from the provided Retrofit. The result is cast to T unchecked, so the caller's T
 * must match kind.
 */
package app.di

import api.ResourceFileApi
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * 4: the Moshi converter, 5: the resource file API.
 */
class ConverterResourceFactory<T>(val module: Any, val provider: Provider<*>, val kind: Int) : Factory<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        4 -> MoshiConverterFactory.create(provider.get() as Moshi)
        else -> (provider.get() as Retrofit).create(ResourceFileApi::class.java)
    } as T
}
