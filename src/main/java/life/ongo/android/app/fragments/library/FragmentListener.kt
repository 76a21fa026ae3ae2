package life.ongo.android.app.fragments.library

import androidx.fragment.app.Fragment

/**
 * The nearest of this fragment, its parents and its activity that is a [T].
 */
inline fun <reified T> Fragment.listener(): T? =
    generateSequence(this) { it.parentFragment }.firstOrNull { it is T } as T? ?: activity as? T
