package app.providers

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.di.ServiceModule

import app.api.DataWorkoutRunService
import app.inject.DatabaseProviderSource

import com.google.android.datatransport.runtime.dagger.internal.c_2
import com.google.android.play.core.review.d_2

import retrofit2.Retrofit

class ProviderFactory :
    com.google.android.datatransport.runtime.dagger.internal.b_2<Any>,
    dagger.internal.b_2<Any> {
    @JvmField
    val type: Int

    @JvmField
    val secondary: Any?

    @JvmField
    val primary: Any?

    constructor(module: ServiceModule, retrofitProvider: DatabaseProviderSource) {
        // Type 3 takes the Retrofit branch, and get() reads only primary for it.
        type = 3
        secondary = module
        primary = retrofitProvider
    }

    /**
     * Only type 0 builds a ContextRegistry and only type 3 takes the Retrofit branch, so its
     * primary must be a DatabaseProviderSource that yields a Retrofit. Types 1 and 2 give the
     * object they were built with.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                val context = (primary as DatabaseProviderSource).get() as Context
                val contextFactory = (secondary as DatabaseProviderSource).get()
                ContextRegistry(context, contextFactory as ContextFactory)
            }
            3 -> {
                val retrofit = (primary as DatabaseProviderSource).get() as Retrofit
                retrofit.create(DataWorkoutRunService::class.java)
            }
            else -> primary!!
        }
    }

    /**
     * For type 0, get() casts both providers to DatabaseProviderSource, so the objects passed here
     * must implement it.
     */
    constructor(contextProvider: c_2, contextFactoryProvider: ContextFactoryProvider) {
        type = 0
        primary = contextProvider
        secondary = contextFactoryProvider
    }

    constructor(reviewManager: d_2) {
        type = 1
        secondary = Handler(Looper.getMainLooper())
        primary = reviewManager
    }

    // Remembers the thread that created it
    constructor(value: Any?) {
        type = 2
        primary = value
        secondary = Thread.currentThread()
    }
}
