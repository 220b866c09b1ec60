package qc

import app.banking.support.toErrorMessage
import app.text3.Text

/**
 * Maps an error to the message shown to the user.
 */
object ErrorMapper {

    /**
     * The message for [error]; [getString] reads the string resources it is made of.
     */
    fun map(error: Throwable, getString: (Int) -> String): String = error.toErrorMessage().resolve(getString)

    private fun Text.resolve(getString: (Int) -> String): String = when (this) {
        is Text.Value -> value
        is Text.Res -> getString(id)
        is Text.PluralRes -> getString(id)
        is Text.Concat -> texts.joinToString(separator = "") { it.resolve(getString) }
    }
}
