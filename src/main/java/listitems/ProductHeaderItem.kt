package listitems

import adapter.ListItem
import adapter.TypeFactory
import app.text3.Text

/** The date header above a group of transactions in a product's list. */
data class ProductHeaderItem(val title: Text) : ListItem {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
