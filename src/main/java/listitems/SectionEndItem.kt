package listitems

import adapter.ListItem
import adapter.TypeFactory

/** Closes the last group of a product's transaction list. */
object SectionEndItem : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
