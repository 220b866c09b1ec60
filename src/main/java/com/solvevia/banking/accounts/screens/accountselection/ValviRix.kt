/*
 * Shows a dialog with three menu entries, each using the account data passed in through navigation
 * arguments. The account details entry notifies the view model, closes the dialog and opens the
 * account details screen. The product details entry closes the dialog and then picks the giro
 * screen or the card screen from the account's product card type. The website entry closes the
 * dialog, records a tracking event and opens a web view using the legacy SSO method.
 */
package com.solvevia.banking.accounts.screens.accountselection

import accountargs.AccountMoreArgs

import accountmore.AccountMoreEvent
import accountmore.AccountMoreViewModel

import accountresources.AccountResources

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.navigation.navigateSafe
import com.solvevia.banking.base.ui.BaseDialogFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.creditcards.domain.CardDetailsDTO

import menu.MenuItem

import org.koin.android.ext.android.inject

class ValviRix : BaseDialogFragment() {
    override val layoutResId: Int
        get() = AccountResources.valviRix

    /**
     * The arguments are read from the fragment's arguments bundle on first use, so they are only
     * valid once the fragment has been created through navigation.
     */
    private val accountArgs by navArgs<AccountMoreArgs>()
    private val accountMoreViewModel: AccountMoreViewModel by inject()

    /**
     * accountDetails and viewModel only rename the delegated properties, and each read goes
     * through the delegates above.
     */
    private val accountDetails get() = accountArgs

    private val viewModel get() = accountMoreViewModel

    /**
     * The second entry does not navigate directly; it goes through onPrimaryAction, which picks
     * the target screen by product type.
     */
    override fun getMenuItems() = listOf(
        MenuItem(
            textRes = AccountResources.accountDetailsMenuItem,
            action = {
                openAccountDetails()
            }),
        MenuItem(
            textRes = AccountResources.productDetailsMenuItem,
            action = { onPrimaryAction() }),
        MenuItem(
            textRes = AccountResources.websiteMenuItem,
            action = {
                openSsoWebsite()
            })
    )

    /**
     * Reached only from onPrimaryAction when the product type is GIRO, after the dialog has
     * already been dismissed.
     */
    private fun openGiroDetails() {
        findNavController().navigateSafe(
            ValviRixDirections.actionToGiroDetails(
                AccountDetailsDTO(
                    accountId = accountDetails.accountId,
                    title = accountDetails.accountName
                )
            )
        )
    }

    /**
     * The view model is told about the click before the dialog is dismissed; the four argument
     * fields are then passed on unchanged to the details screen.
     */
    private fun openAccountDetails() {
        viewModel.onAccountDetailsClicked()
        dismiss()
        findNavController().navigateSafe(
            ValviRixDirections.actionToAccountDetails(
                accountId = accountDetails.accountId,
                cardId = accountDetails.cardId,
                cardProductType = accountDetails.cardProductType,
                accountName = accountDetails.accountName
            )
        )
    }

    private fun openCardDetails() {
        findNavController().navigateSafe(
            ValviRixDirections.actionToCardDetails(
                CardDetailsDTO(
                    accountId = accountDetails.accountId,
                    cardType = if (accountDetails.cardProductType == ProductCardType.VISA) CardType.CREDIT_CARD else null
                )
            )
        )
    }

    /**
     * Unlike openAccountDetails, this dismisses first and tracks afterwards; the URL comes from a
     * string resource, not from the arguments.
     */
    private fun openSsoWebsite() {
        dismiss()
        viewModel.track(AccountMoreEvent.websiteOpened())
        findNavController().navigateSafe(
            ValviRixDirections.actionToWebView(getString(AccountResources.ssoWebsiteUrl), WebSsoMethod.Legacy)
        )
    }

    private fun onPrimaryAction() {
        dismiss()
        // GIRO opens the giro screen, and every other value, VISA included, falls to the card
        // details screen.
        when (accountDetails.cardProductType) {
            ProductCardType.GIRO -> openGiroDetails()
            else -> openCardDetails()
        }
    }
}
