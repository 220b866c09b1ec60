/*
 * Shows a cashback amount with a smaller, superscript euro sign, placed before or after the amount
 * as the locale number format reports. The amount string is displayed exactly as given, with no
 * formatting here.
 */
package app.cashback2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.material.Text
import app.theme.Theme
import number.format.LocaleNumberFormat

@Composable
fun CashbackHeaderAmount(
        amount: String,
) {
    Row(
            modifier = Modifier.padding(vertical = Theme.dimens.headerAmountVerticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // The two checks call isCurrencySymbolPrefix separately, so the symbol appears exactly
        // once only if both calls return the same answer.
        if (LocaleNumberFormat.isCurrencySymbolPrefix()) {
            CashbackOverviewHeaderAmountCurrencySymbol()
        }

        Text(
            text = amount,
            color = Theme.colors.headerText,
            style = Theme.typography.headerAmount
        )

        if (!LocaleNumberFormat.isCurrencySymbolPrefix()) {
            CashbackOverviewHeaderAmountCurrencySymbol()
        }
    }
}

@Composable
private fun CashbackOverviewHeaderAmountCurrencySymbol() {
    // The symbol is 60% of the amount's font size, so 40.sp becomes 24.sp, and it is raised as
    // superscript so it sits above the baseline next to the digits.
    val fontSize = Theme.typography.headerAmount.fontSize

    Text(
        text =
            buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        fontSize = fontSize * 0.6f,
                        baselineShift = BaselineShift.Superscript,
                    )
                ) {
                    append("€")
                }
            },
        color = Theme.colors.headerText,
        style = Theme.typography.headerAmount
    )
}
