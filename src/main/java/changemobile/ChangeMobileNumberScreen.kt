/*
 * Draws the screen for adding or changing a mobile number as a stateless composable: everything
 * shown comes from ChangeMobileState and InputState, and every user action goes back through
 * onAction as a MobileNumberEvent. The bottom button submits, the content column holds an optional
 * disclaimer, a country picker, the number field and an optional info box. The private
 * getErrorCode extension turns InputState into a string resource id, with 0 meaning no message,
 * and the field uses it for its error text.
 */
package changemobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import app.mobilenumber.change.ChangeMobileState
import app.mobilenumber.change.MobileNumberEvent
import app.mobilenumber.change.MobileNumberValidator
import app.settings2.InputState
import app.theme.Theme
import app.ui.textfield.TextField
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import customerdetails.presentation.shared.CountryListItem
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import com.solvevia.banking.customerdetails.domain.CountryNameFormat

/**
 * titleRes is a string resource id passed through topBarTitleRes to the top bar title.
 */
@Composable
internal fun ChangeMobileNumberScreen(
    uiState: ChangeMobileState,
    inputState: InputState,
    onAction: (MobileNumberEvent) -> Unit,
    onToolbarNavigateBack: () -> Unit,
    titleRes: Int,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                title = { topBarTitleRes(titleRes) },
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(scrollState = stellaScrollState) {
                // The label is the add text when the current number is empty or whitespace only,
                // and the change text otherwise. The button shows its loading state while
                // uiState.isLoading is true, and a click only sends OnSubmitClicked with no checks
                // made here.
                Button(
                    text = stringResource(
                        if (uiState.currentMobileNumber.isBlank()) {
                            StringIds.fragment_profile_phone_add_label
                        } else {
                            StringIds.fragment_profile_phone_change_label
                        },
                    ),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onAction(MobileNumberEvent.OnSubmitClicked) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("ChangeMobileNumber_change_button"),
                    loading = uiState.isLoading,
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                innerPadding = innerPadding,
                scrollState = stellaScrollState,
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.listSpacing),
            ) {
                // The disclaimer text is added only when the state flags the number as an SMS legi
                // number.
                if (uiState.isSmsLegiNumber) {
                    Text(
                        text = stringResource(StringIds.fragment_profile_phone_smslegi_disclaimer),
                        style = Theme.typography.body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ChangeMobileNumber_smsLegiNumber_text"),
                        color = Theme.colors.textDefault,
                    )
                }

                // A tap sends the currently selected country inside OnSelectCountryClicked rather
                // than changing anything locally.
                CountryListItem(
                    modifier = Modifier.testTag("ChangeMobileNumber_country_inputField"),
                    country = uiState.selectedCountry,
                    countryNameFormat = CountryNameFormat.PHONE_NUMBER,
                    onClick = { onAction(MobileNumberEvent.OnSelectCountryClicked(uiState.selectedCountry)) },
                )
                // The field shows uiState.initialNumberToDisplay, and each edit is only sent as
                // OnInputChanged, so the text changes once the state holder updates that value.
                // The clear icon sends OnInputChanged with an empty string through the same path.
                // isError is true for any OnError state, but errorMessage is null when
                // getErrorCode returns 0. As a result, an OnError whose result is not a
                // MobileNumberError marks the field red without any text.
                TextField(
                    label = stringResource(id = StringIds.fragment_profile_phone_input_hint),
                    onValueChange = { onAction(MobileNumberEvent.OnInputChanged(it)) },
                    modifier = Modifier.testTag("ChangeMobileNumber_phoneNumber_textInput"),
                    inputModifier = Modifier.semantics { contentType = ContentType.PhoneNumber },
                    value = uiState.initialNumberToDisplay,
                    errorMessage = inputState
                        .getErrorCode()
                        .takeIf { it != 0 }
                        ?.let {
                            // This is the same id as the non-zero value already checked, resolved
                            // to its string.
                            stringResource(id = inputState.getErrorCode())
                        },
                    isError = inputState is InputState.OnError<*>,
                    maxLength = 32,
                    maxLines = 1,
                    showCounter = false,
                    // The clear icon is only shown while there is input
                    iconButtonResRight = DrawableIds.ic_clear.takeIf { uiState.initialNumberToDisplay.isNotEmpty() },
                    onTrailingIconClick = { onAction(MobileNumberEvent.OnInputChanged("")) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, autoCorrectEnabled = false),
                )
                // The info box is added only when the state says the tax information needs
                // updating. It gets xl vertical padding on top of the column spacing.
                if (uiState.isTaxInformationUpdateNeeded) {
                    MessageBox(
                        style = MessageBoxStyle.info,
                        text = stringResource(StringIds.fragment_profile_phone_licence_tax_data_update_label),
                        modifier = Modifier
                            .testTag("ChangeMobileNumber_updateTaxInformation_infoMessageBox")
                            .padding(vertical = Theme.dimens.xl),
                    )
                }
            }
        },
    )
}

/** Returns the string resource of the input error, or 0 if there is none. */
private fun InputState.getErrorCode(): Int {
    // For an OnError state, the result is errorResId only when the error is a MobileNumberError.
    // Any other error type, and any state that is not OnError, gives 0. For example, OnError
    // carrying a MobileNumberError with errorResId R gives R, while OnError carrying anything else
    // gives 0.
    return when (this) {
        is InputState.OnError<*> -> {
            // The error is copied into a local val so the type check below can smart-cast it.
            val error = this.errorResult
            when (error) {
                is MobileNumberValidator.MobileNumberError -> {
                    error.errorResId
                }

                else -> 0
            }
        }

        else -> 0
    }
}
