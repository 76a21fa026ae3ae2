package app.library.items

/**
 * A pack of a library list, shown with its content open or closed.
 */
class PackItem(var isExpanded: Boolean = false)
