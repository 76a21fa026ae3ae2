package livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets [value] at once on the main thread and posts it from any other thread.
 */
fun <T> MutableLiveData<T>.update(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
