/*
 * Abstract contract: an endpoint, typed whole-object fetch and update, and two readable and
 * settable community flags.
 */
package prefs

/**
 * The app's settings store.
 */
abstract class IPref {
    abstract fun getEndpoint(): String

    /**
     * Forwards the reified type's class to the abstract fetch below.
     */
    inline fun <reified T> fetch(): T? = fetch(T::class.java)

    abstract fun <T> fetch(type: Class<T>): T?

    abstract fun update(value: Any)

    abstract fun shouldShowCommunityTip(): Boolean

    abstract fun setShouldShowCommunityTip(show: Boolean)

    abstract fun isFirstTimeUsingSearch(): Boolean

    abstract fun setFirstTimeUsingSearch(firstTime: Boolean)
}
