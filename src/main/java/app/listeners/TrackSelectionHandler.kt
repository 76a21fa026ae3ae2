/*
 * Implements several interfaces over two constructor values, first and second, which each method
 * casts to a different type, so an instance works only for the interface it was built for.
 * onChanged gives SingleLiveEvent its one-shot delivery.
 */
package app.listeners

import androidx.lifecycle.Observer

import com.google.common.collect.ImmutableList

import k8.w_2

import life.ongo.android.app.utils.SingleLiveEvent

class TrackSelectionHandler : d7.a_2.a_3<Any?>, f9.h_2.g_2.a_2<f9.h_2.f>, j9.m_2.a_2<Any?>, Observer<Any?> {
    val first: Any
    val second: Any

    constructor(first: Any, second: Any) {
        this.first = first
        this.second = second
    }

    override fun a(rendererIndex: Int, trackGroup: w_2, formatSupport: IntArray): ImmutableList<f9.h_2.f> {
        val parameters = this.first as f9.h_2.c_2
        val argument = this.second as String
        val builder = ImmutableList.builder<f9.h_2.f>()
        // Builds one entry per index and reads formatSupport at the same index, so formatSupport
        // must be at least as long as the loop or indexing throws.
        for (index in 0 until trackGroup.a) {
            builder.add(f9.h_2.f(rendererIndex, trackGroup, index, parameters, formatSupport[index], argument))
        }
        return builder.build()
    }

    override fun execute(): Any? {
        (this.first as b7.n_2).c.g(this.second as Iterable<Nothing>)
        return null
    }

    override fun onChanged(message: Any?) {
        val event = this.first as SingleLiveEvent<*>
        val observer = this.second as Observer<Any?>
        // deliver only once per pending value
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(message)
        }
    }

    override fun invoke(message: Any?) {
        (message as h7.b_2).V()
    }
}
