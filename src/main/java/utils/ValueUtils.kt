package utils

import androidx.lifecycle.MutableLiveData
import livedata.update

/**
 * Sets a live data's value from the main thread or any other.
 */
object ValueUtils {
    fun <T> updateValue(liveData: MutableLiveData<T>, value: T) = liveData.update(value)
}
