package catalog

import library.catalog.LibraryCatalogItem

/**
 * One-off changes to a catalog list that is already shown.
 */
sealed class LibraryCatalogUiEvent {
    /** The row at [index] now shows [data]. */
    class ItemUpdate(val data: LibraryCatalogItem, val index: Int) : LibraryCatalogUiEvent()
}
