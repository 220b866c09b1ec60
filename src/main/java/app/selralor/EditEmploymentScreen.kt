/*
 * Renders a form for editing employment details, with a top bar that navigates back, a scrolling
 * column of read-only fields and a bottom button that saves. Each of the four fields appears only
 * when its Async entry in the view state is not Idle. Its text comes from the loaded value, turned
 * into a string resource or a formatted date, and its error text comes from the same Async.
 * Tapping a field or its trailing icon passes the matching EmploymentOptionType to
 * pickEmploymentDetail. The screen keeps no state of its own, so picking and saving happen in the
 * caller, which must supply a new viewState for anything on screen to change.
 */
package app.selralor

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.banking.support.formatNumericDate
import app.theme.Theme
import app.ui.textfield.TextField
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.EMPLOYED_SINCE
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.EMPLOYMENT_POSITION
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.INDUSTRY
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.PROFESSIONAL_GROUP
import customer3.getEmploymentPositionLabelResId
import customer3.getIndustryLabelResId
import customer3.getProfessionalGroupLabelResId
import employment.state.EditEmploymentViewState
import employment.state.EditEmploymentViewState.Async
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * Stateless: everything shown is read from viewState, and every user action leaves through one of
 * the three callbacks.
 */
@Composable
fun EditEmploymentScreen(
    viewState: EditEmploymentViewState,
    pickEmploymentDetail: (EmploymentOptionType) -> Unit,
    saveChanges: () -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = { topBarTitleRes(StringIds.editEmploymentTitle) },
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                // The spinner follows viewState.isLoading, and a click calls saveChanges directly
                // without checking any field state.
                Button(
                    text = stringResource(StringIds.editEmploymentChangeButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = saveChanges,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(TestTag.CHANGE_BUTTON),
                    loading = viewState.isLoading
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium),
                padding = innerPadding,
                scrollState = stellaScrollState
            ) {
                // Idle hides the field entirely. Any other Async state shows it, and when
                // valueOrNull returns null, for example while there is only an error, the field
                // shows an empty string.
                if (viewState.employmentPosition != Async.Idle) {
                    val value = viewState.employmentPosition.valueOrNull()
                    // The enum value is mapped to a label resource id by the customer3 extension,
                    // and stringOrEmpty turns a missing id into "".
                    InputField(
                        label = stringResource(StringIds.employmentPositionLabel),
                        value = stringOrEmpty(value?.getEmploymentPositionLabelResId()),
                        errorRes = viewState.employmentPosition.errorMessageOrNull(),
                        onClick = { pickEmploymentDetail(EMPLOYMENT_POSITION) },
                        testTag = TestTag.EMPLOYMENT_POSITION_INPUT
                    )
                }

                // Same pattern as the position field, but the label comes from the industry
                // mapping and INDUSTRY is passed to the picker.
                if (viewState.industry != Async.Idle) {
                    val value = viewState.industry.valueOrNull()
                    InputField(
                        label = stringResource(StringIds.industryLabel),
                        value = stringOrEmpty(value?.getIndustryLabelResId()),
                        errorRes = viewState.industry.errorMessageOrNull(),
                        onClick = { pickEmploymentDetail(INDUSTRY) },
                        testTag = TestTag.INDUSTRY_INPUT
                    )
                }

                if (viewState.professionalGroup != Async.Idle) {
                    val value = viewState.professionalGroup.valueOrNull()
                    InputField(
                        label = stringResource(StringIds.professionalGroupLabel),
                        value = stringOrEmpty(value?.getProfessionalGroupLabelResId()),
                        errorRes = viewState.professionalGroup.errorMessageOrNull(),
                        onClick = { pickEmploymentDetail(PROFESSIONAL_GROUP) },
                        testTag = TestTag.PROFESSIONAL_GROUP_INPUT
                    )
                }

                // Unlike the other three fields, the value is a date that is formatted with
                // formatNumericDate instead of being looked up as a resource. Null falls back to
                // "".
                if (viewState.employedSince != Async.Idle) {
                    val value = viewState.employedSince.valueOrNull()
                    val displayText = value?.formatNumericDate() ?: ""
                    InputField(
                        label = stringResource(StringIds.employedSinceLabel),
                        value = displayText,
                        errorRes = viewState.employedSince.errorMessageOrNull(),
                        onClick = { pickEmploymentDetail(EMPLOYED_SINCE) },
                        testTag = TestTag.EMPLOYED_SINCE_INPUT
                    )
                }
            }
        }
    )
}

// Read-only field; tapping it or its icon opens the matching picker.
@Composable
private fun InputField(
    label: String,
    value: String,
    errorRes: Int?,
    onClick: () -> Unit,
    testTag: String,
) {
    // Because onValueChange does nothing and readOnly is true, the text changes only when the
    // caller passes a new value. The clickable modifier and the trailing icon call the same
    // onClick. isError and supportingText both depend on errorRes, so the error styling and its
    // message always appear together.
    TextField(
        modifier = Modifier.fillMaxWidth(),
        modifierTextField = Modifier
            .clickable { onClick() }
            .testTag(testTag),
        label = label,
        value = value,
        onValueChange = {},
        readOnly = true,
        isError = errorRes != null,
        supportingText = errorRes?.let { stringResource(it) },
        iconButtonResRight = DrawableIds.inputFieldIcon,
        onTrailingIconClick = onClick,
    )
}

@Composable
private fun stringOrEmpty(@StringRes valueResId: Int?): String {
    // This is composable because stringResource needs a composition. A null id skips the lookup
    // and returns "".
    return valueResId?.let { stringResource(it) } ?: ""
}

/**
 * These strings are what UI tests use to find the nodes. The field tags sit on the inner
 * text-field modifier, next to the click handler, so a test that clicks a tagged node triggers the
 * picker.
 */
private object TestTag {
    const val CHANGE_BUTTON = "SelraLor_change_button"
    const val EMPLOYMENT_POSITION_INPUT = "SelraLor_employmentPosition_input"
    const val INDUSTRY_INPUT = "SelraLor_industry_input"
    const val PROFESSIONAL_GROUP_INPUT = "SelraLor_professionalGroup_input"
    const val EMPLOYED_SINCE_INPUT = "SelraLor_employedSince_input"
}
