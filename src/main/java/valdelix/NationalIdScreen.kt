/*
 * Renders the national ID step from a NationalIdUiState: a scaffold with back and close buttons on
 * top, a continue button at the bottom, and a scrolling column holding a description, an ID-type
 * radio group and an ID number field. None of the widgets keep the user's input themselves. Radio
 * picks, text edits and the button tap are turned into NationalIdAction values and sent through
 * onAction, so the screen only changes once the caller passes in a new state. Flags in the state
 * decide which error messages, spacing and placeholders appear.
 */
package valdelix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.textfield.TextField
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import app.uilibrary.stellatopbar.topBar
import app.theme.Theme
import app.text3.resolveComposable
import app.resources.CodeConstants
import app.resources.ProductIconResources
import strings.StringResolver
import app.nationalid.NationalIdAction
import app.nationalid.NationalIdType
import app.nationalid.NationalIdUiState
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import radiobutton.RadioButtonItem
import radiobutton.RadioGroup
import sectionheader.SectionHeader
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
fun NationalIdScreen(
    state: NationalIdUiState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    onAction: (NationalIdAction) -> Unit,
) {
    // Each slot lambda gets a scroll state from StellaScaffold and hands it on to its own Stella
    // component (top bar, bottom bar or column).
    StellaScaffold(
        topBar = { scrollState ->
            topBar(
                stellaScrollState = scrollState,
                title = {
                    nationalIdTitle()
                },
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onBack,
                    )
                },
                actions = {
                    StellaTopBarButton(
                        icon = ProductIconResources.close,
                        onClick = onClose
                    )
                }
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(scrollState = scrollState) {
                // The tap is sent as a NationalIdAction.Dismiss through onAction, not through any
                // of the plain callbacks. The button is disabled while state.isValidating is true.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ValdeLix_bottomBar_button"),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    text = StringResolver.resolve(CodeConstants.continueButton),
                    onClick = { onAction(NationalIdAction.Dismiss) },
                    enabled = !state.isValidating,
                )
            }
        },
        content = { padding, scrollState ->
            StellaColumn(
                modifier = Modifier.testTag("ValdeLix_screen_column"),
                contentPadding = padding,
                scrollState = scrollState,
                content = {
                    NationalIdContent(
                        state = state,
                        onAction = onAction,
                    )
                }
            )
        },
    )
}

@Composable
private fun NationalIdContent(
    state: NationalIdUiState,
    onAction: (NationalIdAction) -> Unit,
) {
    // While the resolved country name is blank, a shimmer placeholder stands in for the
    // description text.
    if (state.country.resolveComposable().isNotBlank()) {
        // isOptional chooses which format string is used. Both versions take the resolved country
        // name as their only format argument.
        Text(
            text = stringResource(
                if (state.isOptional) {
                    CodeConstants.nationalIdDescriptionOptional
                } else {
                    CodeConstants.nationalIdDescription
                },
                state.country.resolveComposable(),
            ),
            modifier = Modifier
                .padding(bottom = Theme.dimens.spacingLarge)
                .testTag("ValdeLix_content_descriptionText"),
            style = Theme.typography.bodyLarge,
            color = Theme.colors.textSecondary,
        )
    } else {
        ShimmerGroup(
            modifier = Modifier
                .padding(bottom = Theme.dimens.spacingLarge)
                .testTag("ValdeLix_content_shimmerGroup"),
            1,
        )
    }

    SectionHeader(
        modifier = Modifier
            .padding(vertical = Theme.dimens.spacingXLarge)
            .testTag("ValdeLix_content_sectionHeader"),
        text = StringResolver.resolve(CodeConstants.nationalIdSectionHeader)
    )

    // The bottom padding grows from spacingLarge to spacingXXLarge when nothingSelectedError is
    // set, and the warning row is then drawn directly below the group.
    RadioGroup(
        modifier = Modifier
            .padding(
                bottom = if (state.nothingSelectedError) {
                    Theme.dimens.spacingXXLarge
                } else {
                    Theme.dimens.spacingLarge
                }
            )
            .testTag("ValdeLix_content_radioGroup"),
        items = listOf(
            RadioButtonItem(label = StringResolver.resolve(CodeConstants.passportOption)),
            RadioButtonItem(label = StringResolver.resolve(CodeConstants.taxIdOption)),
        ),
        initialSelectedIndex = when (state.selectedIdType) {
            null -> -1
            NationalIdType.PASSPORT -> 0
            NationalIdType.TAX_ID -> 1
        },
        onSelectionChanged = { index ->
            onIdTypeSelected(onAction, index)
        },
        enabled = true,
        spacing = Theme.dimens.spacingSmall,
    )


    // The warning row appears only while nothingSelectedError is true. It has extra start and
    // bottom padding so it lines up under the radio group.
    if (state.nothingSelectedError) {
        MissingDataInfo(
            modifier = Modifier
                .padding(
                    start = Theme.dimens.spacingXSmall,
                    bottom = Theme.dimens.spacingLarge,
                )
                .testTag("ValdeLix_missingDataInfo_info"),
            text = StringResolver.resolve(CodeConstants.missingDataInfo),
        )
    }

    // The field shows state.nationalId and sends each edit as an action, so typed text appears
    // only after the caller puts it into a new state. isError and showErrorMessage use the same
    // condition, so the red styling and the message always appear together.
    TextField(
        modifier = Modifier.testTag("ValdeLix_content_textField"),
        value = state.nationalId,
        onValueChange = { value -> onIdNumberChanged(onAction, value) },
        label = StringResolver.resolve(CodeConstants.nationalIdLabel),
        isError = state.nationalIdEmptyError || state.validationError,
        showErrorMessage = state.nationalIdEmptyError || state.validationError,
        supportingText = when {
            // The empty-field message wins over the invalid-ID message. If both
            // nationalIdEmptyError and validationError are true, only the empty message is shown.
            state.nationalIdEmptyError -> {
                StringResolver.resolve(CodeConstants.nationalIdEmptyError)
            }

            state.validationError -> {
                StringResolver.resolve(CodeConstants.nationalIdInvalidError)
            }

            else -> null
        },
    )
}

/**
 * Only index 0 maps to PASSPORT and every other index maps to TAX_ID. For example, 1 gives TAX_ID,
 * and so would any index beyond the two items.
 */
private fun onIdTypeSelected(
    onAction: (NationalIdAction) -> Unit,
    index: Int,
) {
    val type = if (index == 0) NationalIdType.PASSPORT else NationalIdType.TAX_ID
    onAction(NationalIdAction.SelectNationalIdType(nationalIdType = type))
}

/**
 * The raw text is forwarded without change. No trimming or format check happens here.
 */
private fun onIdNumberChanged(
    onAction: (NationalIdAction) -> Unit,
    text: String,
) {
    onAction(NationalIdAction.UpdateNationalIdValue(nationalIdValue = text))
}

/**
 * The icon and the text share the warning colour. Because the icon's contentDescription is null,
 * accessibility services treat it as decorative and announce only the text.
 */
@Composable
private fun MissingDataInfo(text: String, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium)
    ) {
        Icon(
            modifier = Modifier
                .size(Theme.dimens.iconSize)
                .testTag("ValdeLix_missingDataInfo_icon"),
            tint = Theme.colors.warning,
            painter = painterResource(ProductIconResources.missingDataIcon),
            contentDescription = null,
        )
        Text(
            text = text,
            modifier = Modifier.testTag("ValdeLix_missingDataInfo_text"),
            color = Theme.colors.warning,
            style = Theme.typography.bodyMedium,
        )
    }
}
