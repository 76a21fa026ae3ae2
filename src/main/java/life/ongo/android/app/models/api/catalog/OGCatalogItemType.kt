/*
 * The kinds of library entry an OGCatalogItem's type can take.
 */
package life.ongo.android.app.models.api.catalog

enum class OGCatalogItemType {
    Program,
    Single,
    Download,
    Collection,
}
