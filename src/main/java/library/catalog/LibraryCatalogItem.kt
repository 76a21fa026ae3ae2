/*
 * Pairs a nullable catalog entry with its adapter row type.
 */
package library.catalog

import life.ongo.android.app.models.api.catalog.OGCatalogItem

data class LibraryCatalogItem(
    val type: Int,
    val item: OGCatalogItem?
) {
    companion object
}
