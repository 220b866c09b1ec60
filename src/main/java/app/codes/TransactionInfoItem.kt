package app.codes

import app.text3.Text
import androidx.compose.runtime.Immutable
import com.solvevia.banking.base.model.Product
import adapter.ListItem
import adapter.TypeFactory

/**
 * List item displaying an informational message.
 *
 * @property id the id of the product the message belongs to.
 * @property messageTitle the optional title of the message.
 * @property message the text containing the actual message.
 */
@Immutable
data class TransactionInfoItem(
    private val id: String,
    private val messageTitle: String?,
    val message: Text
) : ListItem {

    /**
     * The suffix keeps this id apart from other items of the same product. It is a 32-bit String
     * hash widened to Long, so collisions stay possible.
     */
    override fun id(): Long = ("$id" + "information").hashCode().toLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)

    /**
     * Only the product's id value is kept from the product.
     */
    companion object {

        /**
         * Creates a new TransactionInfoItem for the given [product].
         */
        fun create(product: Product, messageTitle: String? = null, message: Text): TransactionInfoItem =
            TransactionInfoItem(product.id.value, messageTitle, message)
    }
}
