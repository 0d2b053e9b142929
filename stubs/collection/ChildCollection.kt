// Stand-in for collection.ChildCollection, an outside collection type that view/ext/ViewExt's
// clear() empties; only the members it calls.
package collection

interface ChildCollection {
    fun size(): Int

    fun get(index: Int): Any?

    fun remove(item: Any): Boolean
}
