package life.ongo.android.app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A community event: an observer gets only the values set after it started observing, so a new
 * screen does not act again on a block, delete or report that happened before it was shown.
 */
class CommunityLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val startVersion = version
        super.observe(owner) { if (version > startVersion) observer.onChanged(it) }
    }
}
