/*
 * Sets a LiveData's value directly, which must run on the main thread.
 */
package utils

import androidx.lifecycle.MutableLiveData

object StateUtils {
  @JvmStatic
  fun <T> setValue(liveData: MutableLiveData<T>, value: T) {
    liveData.value = value
  }
}
