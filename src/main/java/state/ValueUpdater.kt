package state

import androidx.lifecycle.MutableLiveData
import livedata.update

/**
 * Sets a live data's value from the main thread or any other.
 */
object ValueUpdater {
    fun <T> update(liveData: MutableLiveData<T>, value: T) = liveData.update(value)
}
