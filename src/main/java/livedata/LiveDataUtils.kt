package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Sets a live data's value from the main thread or any other.
 */
object LiveDataUtils {
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T) = liveData.update(value)
}
