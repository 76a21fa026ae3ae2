/*
 * An immutable, insertion-ordered set that threads a doubly linked list through a persistent hash
 * map, where each element maps to a Links pair of its previous and next keys. firstKey and lastKey
 * hold the two ends, and iteration walks forward from firstKey. add appends at the tail. remove
 * unlinks an element by rewriting both neighbours' links and moving the ends if needed. Each
 * change returns a new instance built on the updated map.
 */
package app.collections.persistent

import com.google.android.gms.measurement.internal.y_2
import hashmap.PersistentHashMap
import immutable.ImmutableSet

// y_2.c marks a missing previous or next key
class PersistentLinkedMap<E>  constructor(
    val firstKey: Any?,
    val lastKey: Any?,
    val hashMap: PersistentHashMap<Any?, Links?>
) : kotlin.collections.g_2<E>(), ImmutableSet<E> {
    override val size: Int
        get() = hashMap.size


    override fun add(e: E): PersistentLinkedMap<E> {
        // Adding an element that is already present returns this unchanged, so a duplicate keeps
        // its original position.
        return if (hashMap.containsKey(e)) {
            this
        } else if (isEmpty()) {
            PersistentLinkedMap<E>(e, e, hashMap.put(e, Links()))
        } else {
            // The `!!` relies on lastKey always being a key in the map whenever the set is not
            // empty.
            val value = hashMap[lastKey]
            val newMap = hashMap
                .put(lastKey, Links(value!!.prev, e))
                .put(e, Links(lastKey, y_2.c))
            PersistentLinkedMap<E>(firstKey, e, newMap)
        }
    }

    override fun remove(e: E): PersistentLinkedMap<E> {
        var result: PersistentHashMap<Any?, Links?> = hashMap
        // An element that is not present returns this unchanged.
        val (prevKey: Any?, nextKey: Any?) = hashMap[e] ?: return this
        // The entry is removed at node level using e's hash, with 0 for null, and the node
        // identity check shows whether anything was removed.
        val newNode = result.node.remove(e?.hashCode() ?: 0, 0, e)
        if (result.node !== newNode) {
            result = if (newNode == null) PersistentHashMap.Companion.EMPTY else PersistentHashMap(
                newNode,
                this.hashMap.size - 1
            )
        }
        if (prevKey !== y_2.c) {
            // The `!!` relies on every linked neighbour still being in the map after e's entry is
            // gone.
            val (prev: Any?, _: Any?) = result[prevKey]!!
            result = result.put(prevKey, Links(prev, nextKey))
        }
        if (nextKey !== y_2.c) {
            val (_: Any?, next1: Any?) = result[nextKey]!!
            result = result.put(nextKey, Links(prevKey, next1))
        }
        // For example, removing A from A<->B gives prevKey == y_2.c, so B becomes the new first
        // key.
        val newFirstKey: Any? = if (prevKey === y_2.c) nextKey else firstKey
        val newLastKey: Any? = if (nextKey === y_2.c) prevKey else lastKey
        return PersistentLinkedMap<E>(newFirstKey, newLastKey, result)
    }

    override fun contains(element: E): Boolean {
        return hashMap.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return PersistentLinkedMapIterator<E>(hashMap, firstKey)
    }

    companion object {
        val EMPTY: PersistentLinkedMap<Any?> =
            PersistentLinkedMap(y_2.c, y_2.c, PersistentHashMap.Companion.EMPTY)
    }
}
