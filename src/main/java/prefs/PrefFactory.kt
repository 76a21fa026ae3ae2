/*
 * Makes a new PrefsUtil per get; InstanceHolder holds one shared factory.
 */
package prefs

import dagger.internal.Factory

class PrefFactory : Factory<PrefsUtil> {
    override fun get(): PrefsUtil = PrefsUtil()

    object InstanceHolder {
        @JvmField
        val INSTANCE = PrefFactory()
    }
}
