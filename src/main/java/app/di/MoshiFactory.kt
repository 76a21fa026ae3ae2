/*
 * Builds a new Moshi on each get, with a ZonedDateTime adapter registered ahead of the Kotlin
 * reflection factory.
 */
package app.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.internal.Factory
import org.threeten.bp.ZonedDateTime

/**
 * The app's Moshi: dates travel as ISO-8601 text.
 */
class MoshiFactory(val module: Any, val kind: Int) : Factory<Moshi> {
    override fun get(): Moshi = Moshi.Builder().add(ZonedDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()

    class ZonedDateTimeAdapter {
        // ZonedDateTime.parse throws DateTimeParseException on text that is not ISO-8601, so one
        // malformed date fails the whole JSON read.
        @FromJson
        fun fromJson(text: String): ZonedDateTime = ZonedDateTime.parse(text)

        @ToJson
        fun toJson(date: ZonedDateTime): String = date.toString()
    }
}
