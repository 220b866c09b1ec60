package app.instrumentdetails

import app.result.Result
import app.resource.ResourceIds
import app.text3.Text
import com.solvevia.banking.api.base.exception.ApiException
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument

/**
 * Information data item to be displayed for instruments without documents.
 *
 * @param title Title text to be displayed in the information data item.
 * @param message Message text to be displayed in the information data item.
 */
data class InstrumentDetailsNoDocumentsItem(
    val title: Text,
    val message: Text
) : InstrumentDetailsItem {
    companion object Factory {
        /**
         * Checks if a Result indicates a bad request API error.
         *
         * @param error Result.Error instance with the cause of the error.
         * @return true if the cause is a bad request API Exception, otherwise false.
         */
        private fun isBadRequest(error: Result.Error): Boolean {
            // A cause that is null or is not an ApiException counts as not a bad request.
            return (error.cause as? ApiException)?.let {
                // Only HTTP status 400 counts as a bad request; every other status gets the
                // generic texts.
                it.error.statusCode == 400
            } ?: false
        }

        /**
         * Creates an information item object representing an error while loading documents.
         *
         * @param result the result to check for.
         * @return an information item if the result is an error, otherwise null.
         */
        fun create(result: Result<List<RegulatoryDocument>>?): InstrumentDetailsNoDocumentsItem? {
            // A successful or null result yields no item. Any error yields one, using separate
            // texts for a bad request and for every other failure.
            return if (result is Result.Error) {
                if (isBadRequest(result)) {
                    InstrumentDetailsNoDocumentsItem(
                        title = Text.Res(ResourceIds.noDocumentsBadRequestTitle),
                        message = Text.Res(ResourceIds.noDocumentsBadRequestMessage)
                    )
                } else {
                    InstrumentDetailsNoDocumentsItem(
                        title = Text.Res(ResourceIds.noDocumentsTitle),
                        message = Text.Res(ResourceIds.noDocumentsMessage)
                    )
                }
            } else {
                null
            }
        }
    }
}
