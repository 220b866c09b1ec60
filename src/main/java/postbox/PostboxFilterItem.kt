package postbox

import androidx.annotation.StringRes

/**
 * Represents a filter chip in the postbox category filter row.
 *
 * Each filter item maps a user-facing label to a set of document type identifiers
 * used when filtering postbox documents.
 *
 * @property filterType The category this filter represents (determines which document types to filter by)
 * @property labelResId String resource ID for the filter chip label
 * @property selected Whether this filter is currently active
 */
data class PostboxFilterItem(
    val filterType: FilterType,
    @StringRes val labelResId: Int,
    val selected: Boolean,
) {
    /**
     * Defines the available filter categories for postbox documents.
     *
     * @property documentTypes List of document type identifiers of this category.
     *   An empty list indicates no filtering (show all documents).
     */
    enum class FilterType(val documentTypes: List<String>) {
        /**
         * An empty list means no type restriction, so every document matches, including types
         * listed under no other category.
         */
        ALL(
            documentTypes = emptyList(),
        ),
        /**
         * No type appears in two lists, so each document type belongs to at most one category
         * besides ALL.
         */
        CONTRACTS(
            documentTypes =
            listOf(
                "CREDITCARDCANCELLATIONLETTER",
                "GIROACCOUNTCONTRACT",
                "GIROCARDCONTRACT",
                "SAVINGSACCOUNTCONTRACT",
                "VISACREDITCARDCONTRACT",
                "PRECONTRACTUALINFORMATIONGIROACCOUNT",
                "PRECONTRACTUALINFORMATIONGIROCARD",
                "PRECONTRACTUALINFORMATIONSAVINGSACCOUNT",
                "PRECONTRACTUALINFORMATIONVISACREDITCARD",
                "PRECONTRACTUALINFORMATIONVISADEBITCARD",
                "REVOLVINGCREDITCONTRACT",
                "REVOLVINGCREDITSECCI",
                "REVOLVINGCREDITREF",
                "REVOLVINGCREDITAGB",
                "REVOLVINGCREDITNOTE",
                "REVOLVINGCREDITPLV",
                "VISADEBITCARDCONTRACT",
                "INSTANTLOANAPPLICATIONLETTERVM",
                "LOANINSURANCEWELCOMELETTER",
                "LEGITIMATIONPOWEROFATTORNEY",
                "POWEROFATTORNEYCONTRACT",
                "TERMDEPOSITCONTRACT",
                "PRECONTRACTUALINFORMATIONTERMDEPOSIT",
                "PRECONTRACTUALINFORMATIONBROKERU18",
                "PRECONTRACTUALINFORMATIONBROKER",
                "DRAFTCONTRACTBROKERU18",
                "DRAFTCONTRACTBROKER",
                "CONTRACTU18",
                "PRECONTRACTUALINFORMATIONU18",
                "HOUSINGLOANCONTRACT",
                "STAGEDOCUMENTCONTRACT",
                "PERSONALLOANCONTRACT",
            ),
        ),
        /**
         * ANNUALLOANSTATEMENT is grouped with statements here, not with the loan contracts.
         */
        ACCOUNT_STATEMENTS(
            documentTypes =
            listOf(
                "BANKACCOUNTSTATEMENT",
                "SIGNEDBANKACCOUNTSTATEMENT",
                "CHARGEBACKSTATEMENT",
                "ANNUALLOANSTATEMENT",
            ),
        ),
        /**
         * A one-element list still filters, unlike ALL's empty list.
         */
        TAX_INFORMATION(
            documentTypes = listOf("TAXCERTIFICATION"),
        ),
        /**
         * Credit card statements form their own category, separate from ACCOUNT_STATEMENTS.
         */
        CREDIT_CARD_STATEMENTS(
            documentTypes = listOf("CREDITCARDSTATEMENT"),
        ),
        /**
         * Broker contract drafts and precontractual information are listed under CONTRACTS, not
         * here.
         */
        STOCKS_AND_DEPOT(
            documentTypes =
            listOf(
                "EXANTECOSTINFORMATION",
                "DWPORDERSTATEMENT",
                "DWPDEPOTTRANSFERSTATEMENT",
                "DWPCONTRACTINFORMATION",
                "DWPDERIVATESTATEMENT",
                "DWPREVENUESTATEMENT",
                "DWPMATUREDSTATEMENT",
                "DWPPRETERMINATEDSTATEMENT",
                "DWPCORPORATEACTIONNOTICE",
                "DWPDEPOTSTATEMENT",
            ),
        ),
        /**
         * Broker consent letters belong here, while the matching broker contract drafts belong to
         * CONTRACTS.
         */
        INFORMATION(
            documentTypes =
            listOf(
                "CLIENTDATAUPDATELETTER",
                "CONSENTOPENINGBROKERU18",
                "CONSENTOPENINGBROKER",
                "CONSENTSECONDGUARDIAN",
                "GIROACCOUNTDUNNINGPROCESSLETTER",
                "STAGEDOCUMENTMESSAGE",
                "BANKINGSERVICEHUBDOCUMENT",
            ),
        ),
    }
}
