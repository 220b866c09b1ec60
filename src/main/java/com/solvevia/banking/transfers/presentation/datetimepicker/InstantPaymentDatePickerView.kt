/*
 * Renders the transfer date-and-time screen from a TimePickerDataState. A scrolling list shows a
 * title, a description and two read-only fields for the chosen date and time, and a button section
 * with Confirm and Reset sits below it. The view keeps no state of its own: every tap goes up
 * through the callbacks, and new values come back in through state. The state's time-error flag
 * both marks the time field and disables Confirm.
 */
package com.solvevia.banking.transfers.presentation.datetimepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import button.Button
import button.ButtonColors
import button.ButtonTypes
import resources.Icons
import app.screen2.BottomButtonSection
import app.banking.support.formatLongDate
import app.banking.support.formatLocalTime
import app.ui.textfield.TextField
import app.theme.Theme
import app.ui.util.plus

@Composable
fun InstantPaymentDatePickerView(
	state: TransferDateTimePickerState.TimePickerDataState,
	paddingValues: PaddingValues,
	lazyListState: LazyListState,
	isInstantPayment: Boolean,
	onDatePickerClick: () -> Unit,
	onTimePickerClick: () -> Unit,
	onConfirmClick: () -> Unit,
	onResetClick: () -> Unit,
) {
	// formatLocalTime needs a Context, so it is read once here rather than inside the lazy item.
	val context = LocalContext.current
	Column(
		modifier = Modifier.fillMaxSize(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// The theme's screen padding is added on top of the caller's paddingValues with the
		// imported plus operator, so both insets apply to the list.
		val screenPadding = PaddingValues(Theme.dimens.screenPadding)
		// weight(1f) gives the list the height the Column has left after the button section, so
		// the buttons stay below it while the list scrolls.
		LazyColumn(
			modifier = Modifier
				.weight(1f)
				.padding(paddingValues + screenPadding),
			state = lazyListState,
		) {
			// The title and the description pick their strings from isInstantPayment; the flag
			// changes only the wording here.
			item {
				Text(
					text = stringResource(if (isInstantPayment) Icons.instantPaymentTitle else Icons.transferTitle),
					color = Theme.colors.primaryText,
					style = Theme.typography.headline,
				)
			}
			item {
				Text(
					text = stringResource(if (isInstantPayment) Icons.instantPaymentDescription else Icons.transferDescription),
					color = Theme.colors.textSecondary,
					modifier = Modifier.padding(vertical = Theme.dimens.spacingMedium),
					style = Theme.typography.headline,
				)
			}

			item {
				// Typing is ignored and the field is read-only, so the date can only change
				// through onDatePickerClick and come back through state.date.
				TextField(
					modifier = Modifier
						.padding(vertical = Theme.dimens.spacingSmall)
						.clickable(onClick = onDatePickerClick),
					onValueChange = { },
					value = state.date.toLocalDate().formatLongDate(),
					label = stringResource(Icons.dateLabel),
					readOnly = true,
				)
			}
			item {
				// This field uses the Context captured above for formatting. The error text is
				// always passed in, and isError follows state.showTimeError.
				TextField(
					modifier = Modifier
						.padding(vertical = Theme.dimens.spacingSmall)
						.clickable(onClick = onTimePickerClick),
					onValueChange = { },
					value = state.time.formatLocalTime(context),
					label = stringResource(Icons.timeLabel),
					readOnly = true,
					errorMessage = stringResource(Icons.timeError),
					isError = state.showTimeError,
				)
			}
		}
		// The button section gets the same lazyListState that drives the list above.
		BottomButtonSection(listState = lazyListState) {
			// Confirm is disabled while showTimeError is set, so a time flagged as invalid cannot
			// be confirmed from this screen.
			Button(
				text = stringResource(Icons.confirm),
				buttonType = ButtonTypes.medium,
				color = ButtonColors.primary,
				onClick = onConfirmClick,
				modifier = Modifier.fillMaxWidth(),
				enabled = !state.showTimeError,
			)
			// Reset has no enabled condition, so it stays clickable even while the time error is
			// shown.
			Button(
				text = stringResource(Icons.reset),
				buttonType = ButtonTypes.medium,
				color = ButtonColors.destructiveSecondary,
				onClick = onResetClick,
				modifier = Modifier.fillMaxWidth(),
			)
		}
	}
}
