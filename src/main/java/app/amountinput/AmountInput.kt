/*
 * Shows a single-line amount text field whose display is shaped by a CurrencyAmount
 * transformation, with an optional message row and an optional action button stacked beneath it.
 * The caller owns the text: value is shown as given and each edit is handed to onValueChanged, so
 * the field changes only once the caller passes a new value back. The message row appears whenever
 * errorText is non-null, while isError only switches its icon and colour. The button appears only
 * when both a label and a click handler are given.
 */
package app.amountinput

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import button.Button
import button.ButtonColors
import app.resources.R
import app.ui.textfield.TextField
import app.ui.textfield.VisualTransformation.CurrencyAmount
import app.theme.Theme
import transformation.AmountAlignment.Alignment as AmountAlignment

@Composable
fun AmountInput(
        modifier: Modifier,
        value: String,
        onValueChanged: (String) -> Unit,
        errorText: String?,
        currencySymbol: String? = "",
        currencySymbolAlign: AmountAlignment = AmountAlignment.LEFT,
        maxIntegerDigitsCount: Int = 9,
        maxDecimalDigitsCount: Int = 2,
        zeroAmountPlaceholder: String? = "",
        buttonLabel: String? = null,
        onButtonClick: (() -> Unit)? = null,
        enabled: Boolean = true,
        isHighlighted: Boolean = false,
        showCurrency: Boolean = false,
        onErrorClick: (() -> Unit)? = null,
        isError: Boolean = false,
        contentDescription: String? = null,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Built anew on each recomposition from the symbol, its alignment, the placeholder and the
    // digit limits, which default to 9 integer and 2 decimal digits.
    val currencyAmount =
        CurrencyAmount(
            currencySymbol = currencySymbol,
            currencySymbolAlign = currencySymbolAlign,
            zeroAmountPlaceholder = zeroAmountPlaceholder,
            maxIntegerDigitsCount = maxIntegerDigitsCount,
            maxDecimalDigitsCount = maxDecimalDigitsCount
        )
    // Children stack top-down in this order: the text field, then the message row, then the
    // button.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        // The placeholder string goes both into the transformation and to the field itself, and
        // placeholder and entered text share the amountInput style, so an empty field and a typed
        // amount use one text style.
        TextField(
            label = null,
            onValueChange = onValueChanged,
            modifier =
                Modifier.semantics {
                    // A description is set only when one is given; with null, no
                    // contentDescription is added to this node.
                    if (contentDescription != null) {
                        this.contentDescription = contentDescription
                    }
                },
            value = value,
            textStyle = Theme.typography.amountInput,
            placeholder = zeroAmountPlaceholder,
            placeholderTextStyle = Theme.typography.amountInput,
            visualTransformation = currencyAmount,
            enabled = enabled,
            maxLines = 1,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            contentPadding = PaddingValues(Theme.dimensions.textFieldPadding)
        )
        // A non-null errorText always renders this row, even with isError false; in that case it
        // reads as a plain hint in the text colour with no icon.
        if (errorText != null) {
            // The row is only clickable when a click handler is provided.
            Row(
                modifier =
                    Modifier.clip(RoundedCornerShape(Theme.dimensions.cornerRadius))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = onErrorClick != null,
                            onClick = { onErrorClick?.invoke() }
                        )
                        .padding(horizontal = Theme.dimensions.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon animates in and out as isError changes, while the message beside it
                // stays in place.
                AnimatedVisibility(visible = isError) {
                    Icon(
                        painter = painterResource(R.drawable.ic_error),
                        contentDescription = null,
                        modifier = Modifier.padding(end = Theme.dimensions.spacingSmall),
                        tint = Theme.colors.error
                    )
                }
                // The colour follows the same rule as the icon: the error colour only while
                // isError is true, otherwise the normal text colour.
                Text(
                    text = errorText,
                    modifier = Modifier.padding(top = 3.dp, bottom = 2.dp),
                    color = if (isError) Theme.colors.error else Theme.colors.text,
                    style = Theme.typography.hint
                )
            }
        }
        // A label without a handler, or a handler without a label, shows no button at all.
        if (buttonLabel != null && onButtonClick != null) {
            Button(
                text = buttonLabel,
                color = ButtonColors.primary,
                onClick = onButtonClick,
                modifier = Modifier.padding(top = Theme.dimensions.spacingMedium),
                leadingIcon = R.drawable.ic_action
            )
        }
    }
}
