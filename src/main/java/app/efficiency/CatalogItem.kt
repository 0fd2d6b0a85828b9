/*
 * Plain holder for a catalog entry's id, title and optional description.
 */
package app.efficiency

class CatalogItem(val itemId: String, val title: String, val description: String?)
