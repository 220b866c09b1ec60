/*
 * Lays out the top of a chargeback step as one column: an optional step counter bar, the
 * transaction description over its formatted amount, optional subtitle and hint lines, a medium
 * spacer, then any caller content in the same column. The noPadding flag chooses between top
 * padding on the column, applied through conditional, and showing the step bar.
 */
package chargeback.ui.yesno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.banking.support.formatCurrency
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.uilibrary.compose.util.conditional
import app.loading3.StepCounterBar
import androidx.compose.material.Text
import ui2.Spacing
import ui2.Theme

@Composable
fun ChargebackHeader(
    amount: Amount,
    description: String,
    modifier: Modifier = Modifier,

    subtitle: String? = null,
    hint: String? = null,
    noPadding: Boolean = false,
    currentStep: Int,
    stepCount: Int,
    content: @Composable (ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier.conditional(!noPadding) {
            padding(top = Spacing.medium)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The bar appears only when noPadding is true, so with the default false currentStep and
        // stepCount change nothing on screen.
        if (noPadding) {
            StepCounterBar(
                filledCount = currentStep,
                totalCount = stepCount,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Theme.spacing.medium),
            )
        }

        // transactionAmount
        val formattedAmount = amount.value.formatCurrency(amount.currencyCode)
        // The description comes first and the formatted amount sits below it, because Column
        // stacks children in call order.
        Text(
            text = description,
            color = Theme.colors.textPrimary,
            style = Theme.typography.body
        )
        Text(
            text = formattedAmount,
            color = Theme.colors.textSecondary,
            style = Theme.typography.title
        )

        // subtitle
        subtitle?.let { _subtitle ->
            Text(
                text = _subtitle,
                modifier = Modifier.padding(top = Theme.spacing.medium),
                color = Theme.colors.textSecondary,
                style = Theme.typography.caption
            )
        }

        // hint
        hint?.let { _hint ->
            Text(
                text = _hint,
                modifier = Modifier.padding(top = Theme.spacing.large),
                color = Theme.colors.textSecondary,
                style = Theme.typography.footnote
            )
        }

        // Keeps a fixed medium gap after the text block, drawn even when content is null.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = Theme.spacing.medium)
        )

        // Runs content with this Column as receiver, so its children stack below the spacer with
        // start alignment; nothing is added when content is null.
        content?.invoke(this@Column)
    }
}
