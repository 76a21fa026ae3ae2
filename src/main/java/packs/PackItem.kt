package packs

/** A pack of a list, under the name the community listener gives it. */
typealias PackItem = app.library.items.PackItem
