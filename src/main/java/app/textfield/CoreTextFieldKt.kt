/*
 * Renders a themed text field whose text is owned by the caller, while selection and composition
 * live in local state. Edits from InputTextField go through onValueChange, which stores the raw
 * input locally, optionally formats it, and reports the new text to params.onValueChanged only
 * when it passes the length limit and the input filter. Focus, tracked through the field's
 * modifier, drives the border, the label style, the container color and the error indicator.
 * drawBorders draws the unfocused outline, getTrailingIcons builds the trailing slot, and an
 * optional row below shows helper text, an error message and a character counter.
 */
package app.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import ui.counter.TextFieldHelperWithCounter
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes
import app.theme.Theme

/**
 * A composable function to render a customizable text field.
 *
 * @param value The current value of the text field.
 * @param params The parameters for customizing the text field.
 */
@Composable
fun coreTextField(value: String, params: CoreTextFieldParams) {
    // Seeded once, because remember has no keys, so later changes to value do not reset the
    // cursor. With selected set, "abc" starts as TextRange(0, 3) with everything selected;
    // otherwise the cursor sits at offset 3.
    val state = remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = if (params.selected) TextRange(0, value.length) else TextRange(value.length)
            )
        )
    }
    // Written only by the onFocusChanged callback below. It drives the border choice, the label
    // size, the container color and the error indicator color.
    val isFocused = remember { mutableStateOf(false) }
    // An explicit params.errorMessage wins. Otherwise the first validation entry whose key lambda
    // returns true supplies the message, in the map's iteration order. The result is null when
    // nothing matches.
    val errorMessage = params.errorMessage ?: params.validations?.entries?.firstOrNull { it.key() }?.value
    val isShowHelperText = params.helperText != null
    // The counter needs both the flag and a limit, so showCounter without maxCharacters shows
    // nothing.
    val isShowTextCount = params.showCounter && params.maxCharacters != null

    val interactionSource = remember { MutableInteractionSource() }
    val isInteractionFocused = interactionSource.collectIsFocusedAsState()
    val focusedContainerColor = Theme.colors.inputBackground
    // Follows the field's focus: params.background when unfocused, the input background when focused.
    val containerColor = remember(isFocused.value, params.background, focusedContainerColor) {
        if (!isFocused.value) params.background else focusedContainerColor
    }

    // Keep the external text while preserving selection and composition of the local state
    val textFieldValue = state.value.copy(text = value)
    SideEffect {
        if (textFieldValue.selection != state.value.selection ||
            textFieldValue.composition != state.value.composition
        ) {
            state.value = textFieldValue
        }
    }

    Column(
        modifier = params.modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The focus callback first updates the local flag, then passes the same new focus value to
        // the caller's optional listener.
        val focusModifier = params.modifierTextField
            .clip(params.roundedCornerShape)
            .fillMaxWidth()
            .onFocusChanged {
                isFocused.value = it.isFocused
                params.onFocusChanged?.invoke(isFocused.value)
            }
        // There are three cases. A focused field with borders gets a full border, red on error and
        // neutral700 otherwise. An unfocused field with borders gets the open-bottom outline from
        // drawBorders. A borderless field gets nothing. The border is chained after the clip in
        // focusModifier.
        val borderModifier = if (!params.borderless && isFocused.value) {
            Modifier.border(
                width = Theme.dimens.borderWidth,
                color = if (params.hasError) Theme.colors.error else Theme.colors.neutral700,
                shape = params.roundedCornerShape
            )
        } else if (!params.borderless) {
            Modifier.drawBorders(
                color = Theme.colors.neutral200,
                borderWidth = Theme.dimens.dividerWidth,
                roundedCornerShape = params.roundedCornerShape
            )
        } else {
            Modifier
        }
        val updatedModifier = focusModifier.then(borderModifier)

        // The large label style is used only while the field is unfocused and the text is blank.
        // Whitespace-only text such as "  " counts as blank, so the label stays large.
        val label: (@Composable () -> Unit)? = params.label?.let { labelText ->
            {
                Text(
                    text = labelText,
                    modifier = Modifier.fillMaxWidth(),
                    style = if (!isFocused.value && value.isBlank()) params.labelTextStyleLarge else params.labelTextStyleSmall,
                    color = if (params.hasError) Theme.colors.error else Theme.colors.neutral300
                )
            }
        }
        // When the value text is centered, the placeholder fills the width so that it is centered
        // too. Otherwise it wraps its content.
        val placeholder: (@Composable () -> Unit)? = params.placeholder?.let { placeholderText ->
            {
                Text(
                    text = placeholderText,
                    modifier = if (params.valueTextStyle.textAlign == TextAlign.Center) Modifier.fillMaxWidth() else Modifier,
                    style = params.placeholderTextStyle,
                    color = Theme.colors.neutral300
                )
            }
        }

        // showErrorMessage is passed as isShowHelperText. The red error icon therefore appears
        // only when the error message is not shown in the row below.
        val trailingIcon = getTrailingIcons(
            isHasError = params.hasError,
            isShowHelperText = params.showErrorMessage,
            imageRes = params.iconButtonResRight,
            trailingIcon = params.iconButtonResRightSecond,
            onClickIconButtonRight = params.onClickIconButtonRight
        )

        // A null maxLines becomes Int.MAX_VALUE, so there is no line limit. Every container state
        // gets the same containerColor, so only focus changes the background. Disabled text keeps
        // the primary color when params.clickable is set.
        InputTextField(
            value = textFieldValue,
            onValueChange = { input ->
                onValueChange(
                    params = params,
                    value = value,
                    state = state,
                    input = input
                )
            },
            modifier = updatedModifier,
            enabled = params.enabled,
            textStyle = params.valueTextStyle,
            label = label,
            placeholder = placeholder,
            leadingIcon = params.accessoryLeft,
            trailingIcon = trailingIcon,
            isError = params.hasError,
            visualTransformation = params.visualTransformation,
            keyboardOptions = params.keyboardOptions,
            keyboardActions = params.keyboardActions,
            maxLines = params.maxLines ?: Int.MAX_VALUE,
            colors = TextFieldDefaults.colors(
                focusedTextColor = Theme.colors.textPrimary,
                unfocusedTextColor = Theme.colors.textPrimary,
                errorTextColor = Theme.colors.error,
                focusedContainerColor = containerColor,
                unfocusedContainerColor = containerColor,
                disabledContainerColor = containerColor,
                errorContainerColor = containerColor,
                cursorColor = Theme.colors.neutral700,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = if (params.borderless) Color.Transparent else Theme.colors.neutral300,
                disabledIndicatorColor = if (params.borderless) Color.Transparent else Theme.colors.textDisabled,
                errorIndicatorColor = if (isFocused.value) Color.Transparent else Theme.colors.error,
                disabledTextColor = if (params.clickable) {
                    Theme.colors.textPrimary
                } else {
                    Theme.colors.textDisabled
                },
                disabledLabelColor = Theme.colors.textDisabled,
                disabledPlaceholderColor = Theme.colors.textDisabled,
                errorLabelColor = Theme.colors.error
            ),
            isBorderless = params.borderless,
            contentPadding = params.contentPadding
        )

        // && binds tighter than ||. The row appears for helper text, for an error whose message is
        // allowed, or for the counter.
        if (isShowHelperText || params.hasError && params.showErrorMessage || isShowTextCount) {
            // The error text is passed only while hasError is true. The count is the length of the
            // caller's value, not the local state.
            TextFieldHelperWithCounter(
                modifier = Modifier.padding(vertical = Theme.dimens.spacingXSmall),
                errorText = errorMessage.takeIf { params.hasError },
                isError = params.hasError && params.showErrorMessage,
                supportingText = params.helperText,
                maxLength = params.maxCharacters.takeIf { isShowTextCount },
                count = value.length
            )
        }
    }
}

/**
 * The raw input is stored before any checks, so the cursor and selection follow the user even when
 * the text is rejected. The formatter runs only when the text differs from value, so
 * selection-only moves skip it. The caller is notified only if both checks pass. For example, with
 * maxCharacters = 5, a sixth character gives a length of 6, which is more than 5, so nothing is
 * reported and the text stays at the caller's five characters.
 */
private fun onValueChange(
    params: CoreTextFieldParams,
    value: String,
    state: MutableState<TextFieldValue>,
    input: TextFieldValue
) {
    state.value = input
    // Only the formatter's text is used. Any selection it returns is dropped, because the local
    // state already holds the raw input.
    val newValue = (if (params.inputFormatter != null && input.text != value) {
        params.inputFormatter.format(input)
    } else input).text

    val isOverMaxCharacters = params.maxCharacters != null && newValue.length > params.maxCharacters
    // The filter is never asked about empty text, so clearing the field is always accepted apart
    // from the length check.
    val isInvalid = newValue.isNotEmpty() && params.inputFilter?.isValid(newValue) == false

    if (!isOverMaxCharacters && !isInvalid) {
        params.onValueChanged(newValue)
    }
}

/**
 * Draws the content first, then the left, right and top edges and four corner arcs. It is
 * composable only so that it can read LocalDensity for resolving the corner sizes.
 */
@Composable
fun Modifier.drawBorders(
    color: Color,
    borderWidth: Dp,
    roundedCornerShape: RoundedCornerShape
): Modifier {
    val density = LocalDensity.current
    return this.drawWithContent {
        drawContent() // Draw the original content
        // Edges are drawn along the half-stroke line so that the whole stroke stays inside the
        // bounds. A 2px stroke puts the left edge at x = 1.
        val strokeWidth = borderWidth.toPx()
        val halfStrokeWidth = strokeWidth / 2

        // Each radius is resolved separately, so corners of different sizes get matching edge
        // lengths and arcs.
        val topStartRadius = roundedCornerShape.topStart.toPx(Size.Unspecified, density)
        val topEndRadius = roundedCornerShape.topEnd.toPx(Size.Unspecified, density)
        val bottomStartRadius = roundedCornerShape.bottomStart.toPx(Size.Unspecified, density)
        val bottomEndRadius = roundedCornerShape.bottomEnd.toPx(Size.Unspecified, density)

        // Left, right and top edges; the bottom edge is left open
        drawLine(
            color = color,
            start = Offset(halfStrokeWidth, topStartRadius),
            end = Offset(halfStrokeWidth, size.height - bottomStartRadius),
            strokeWidth = strokeWidth
        )

        drawLine(
            color = color,
            start = Offset(size.width - halfStrokeWidth, topEndRadius),
            end = Offset(size.width - halfStrokeWidth, size.height - bottomEndRadius),
            strokeWidth = strokeWidth
        )

        drawLine(
            color = color,
            start = Offset(topStartRadius, halfStrokeWidth),
            end = Offset(size.width - topEndRadius, halfStrokeWidth),
            strokeWidth = strokeWidth
        )

        // Rounded corners
        val topStartArcSize = topStartRadius * 2 - strokeWidth
        // The arc's bounding box is inset by half a stroke and shrunk by a full stroke, so the
        // arc's centerline meets the edge lines. With radius 8px and stroke 2px, the box is 14px
        // square at (1, 1), and the arc runs from 180° to 270°, which is the top-left quarter.
        drawArc(
            color = color,
            startAngle = 180f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(halfStrokeWidth, halfStrokeWidth),
            size = Size(topStartArcSize, topStartArcSize),
            style = Stroke(width = strokeWidth)
        )

        // The box is placed so that its right side lands on width minus half a stroke. With width
        // 100, radius 8 and stroke 2, the left side is 100 − 16 + 1 = 85, and 85 + 14 = 99.
        val topEndDiameter = topEndRadius * 2
        val topEndArcSize = topEndDiameter - strokeWidth
        drawArc(
            color = color,
            startAngle = 270f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(size.width - topEndDiameter + halfStrokeWidth, halfStrokeWidth),
            size = Size(topEndArcSize, topEndArcSize),
            style = Stroke(width = strokeWidth)
        )

        val bottomStartDiameter = bottomStartRadius * 2
        val bottomStartArcSize = bottomStartDiameter - strokeWidth
        // Sweeping −90° from 180° runs from the left point to the bottom point of the box, which
        // covers the bottom-left quarter.
        drawArc(
            color = color,
            startAngle = 180f,
            sweepAngle = -90f,
            useCenter = false,
            topLeft = Offset(halfStrokeWidth, size.height - bottomStartDiameter + halfStrokeWidth),
            size = Size(bottomStartArcSize, bottomStartArcSize),
            style = Stroke(width = strokeWidth)
        )

        val bottomEndDiameter = bottomEndRadius * 2
        val bottomEndArcSize = bottomEndDiameter - strokeWidth
        // 360° is the right-hand point of the box, so the 90° sweep reaches the bottom point and
        // draws the bottom-right quarter.
        drawArc(
            color = color,
            startAngle = 360f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(
                size.width - bottomEndDiameter + halfStrokeWidth,
                size.height - bottomEndDiameter + halfStrokeWidth
            ),
            size = Size(bottomEndArcSize, bottomEndArcSize),
            style = Stroke(width = strokeWidth)
        )
    }
}

/**
 * Returns null when there is neither an action icon nor an error icon to show, so the text field
 * gets no trailing slot at all.
 */
@Composable
private fun getTrailingIcons(
    isHasError: Boolean,
    isShowHelperText: Boolean,
    @DrawableRes imageRes: Int?,
    @DrawableRes trailingIcon: Int?,
    onClickIconButtonRight: (() -> Unit)?
): (@Composable () -> Unit)? {
    // Set while the slot composes. It records whether the error icon was drawn, so that the action
    // button can use smaller end padding next to it and larger padding when it stands alone.
    val isIconActive = remember { mutableStateOf(false) }
    // The slot exists if there is an action icon, or if an error icon should appear: an error with
    // its message hidden and an error icon resource set.
    return if (imageRes != null || (isHasError && !isShowHelperText && trailingIcon != null)) {
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (isHasError && !isShowHelperText && trailingIcon != null) {
                    Icon(
                        modifier = Modifier.size(IconButtonSizes.medium.iconSize),
                        painter = painterResource(id = trailingIcon),
                        contentDescription = null,
                        tint = Theme.colors.error
                    )
                    isIconActive.value = true
                } else {
                    isIconActive.value = false
                }
                if (imageRes != null) {
                    // The button calls the caller's callback only if one was given. A null
                    // callback makes the button do nothing.
                    IconButton(
                        modifier = Modifier.padding(
                            end = if (isIconActive.value) Theme.dimens.spacingSmall else Theme.dimens.spacingLarge
                        ),
                        size = IconButtonSizes.medium,
                        color = ButtonColors.tertiary,
                        icon = imageRes,
                        onClick = { onClickIconButtonRight?.invoke() }
                    )
                }
            }
        }
    } else null
}
