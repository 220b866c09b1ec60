/*
 * Draws a product summary as a composable object: a padded column that lays out a label section, a
 * balance section and a button section from top to bottom. All texts, flags and the action
 * callback are fixed at construction and only passed through, so changed values need a new
 * instance. The same action callback goes to both the balance section and the button section.
 */
package com.solvevia.banking.accounts.screens.product.model

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme
import java.math.BigDecimal

internal class ProductInfoContent(
    private val modifier: Modifier,
    private val context: Context,
    private val isAccount: Boolean,
    private val productInfoLabel: String,
    private val productInfoValue: String,
    private val productLimitLabel: String,
    private val productLimitValue: String,
    private val productBalanceLabel: String,
    private val productBalanceValue: String,
    private val nearTimeBalance: BigDecimal,
    private val action: (TransactionListAction) -> Unit,
    private val primaryButton: String,
    private val secondaryButton: String,
    private val moreSecondaryButton: String,
    private val isSavings: Boolean,
    private val canCreateTransfer: Boolean,
    private val isCreditCardPayInEnabled: Boolean,
    private val positiveBalance: Boolean,
    private val hasHousingLoan: Boolean,
    private val isRepaymentCalculatorAvailable: Boolean,
) : @Composable () -> Unit {

    @Composable
    @Suppress("FunctionNaming")
    override fun invoke() {
        // These are remembered so the same interaction source and empty handler survive
        // recomposition, and the clickable modifier gets equal inputs each time.
        val interactionsSource = remember { MutableInteractionSource() }
        val doNothing: () -> Unit = remember { {} }
        // The clickable modifier, with no indication and an empty handler, swallows taps on the
        // column without a ripple or any effect.
        Column(
            modifier = modifier
                .clickable(
                    interactionSource = interactionsSource,
                    indication = null,
                    onClick = doNothing,
                )
                .padding(Theme.dimens.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The call order sets the vertical order on screen, because the column arranges its
            // children from the top.
            LabelSection(
                context,
                isAccount,
                productInfoLabel,
                productInfoValue,
                productLimitLabel,
                productLimitValue,
            )
            BalanceSection(
                context,
                productBalanceLabel,
                productBalanceValue,
                nearTimeBalance,
                action,
            )
            // Flags other than isAccount go only to the button section.
            ButtonSection(
                isAccount,
                primaryButton,
                secondaryButton,
                moreSecondaryButton,
                action,
                isSavings,
                canCreateTransfer,
                isCreditCardPayInEnabled,
                positiveBalance,
                hasHousingLoan,
                isRepaymentCalculatorAvailable,
            )
        }
    }
}
