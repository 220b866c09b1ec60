/*
 * Shows a modal bottom sheet with three login help rows: a blocked account, a forgotten username
 * and a forgotten password. A tapped row reports its own tracking key through trackEvent. It then
 * hands a URL, read from string resources, to itemClickAction, and the caller decides how to open
 * it. The sheet shows while the caller's visible flag is true, and dismissal is reported back
 * through onDismissRequest.
 */
package app.alnenia

import resources.ContinentItemView
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.bottomsheet.ModalBottomSheet
import tracking2.LoginTrackingKey
import ui.listitem.ListItem

@Composable
fun LoginProblemsScreen(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onDismissRequest: () -> Unit,
    trackEvent: (LoginTrackingKey) -> Unit,
    itemClickAction: (url: String) -> Unit,
) {
    // The Context is captured during composition because the click handlers run outside it and
    // cannot call stringResource. Instead they resolve their URL strings with getString when
    // clicked.
    val context = LocalContext.current

    // UI tests find the sheet and each row by these test tags, so renaming a tag breaks any test
    // that looks it up.
    ModalBottomSheet(
        modifier = modifier.testTag("LoginProblemsScreen"),
        visible = visible,
        title = stringResource(ContinentItemView.loginProblemsTitle),
        onDismissRequest = onDismissRequest,
        content = {
            val onAccountBlocked = { onAccountBlocked(trackEvent, itemClickAction, context) }
            val onForgotUsername = { onForgotUsername(trackEvent, itemClickAction, context) }
            val onForgotPassword = { onForgotPassword(trackEvent, itemClickAction, context) }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows appear top to bottom in this order. Each row pairs a label, an icon slot
                // and a click handler, so changing one row means keeping all three in step.
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("LoginProblems_accountBlockedItem"),
                    headlineText = stringResource(ContinentItemView.accountBlockedLabel),
                    leadingContent = LoginProblemsComposables.itemOneLambda,
                    onClick = onAccountBlocked
                )
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("LoginProblems_forgotUsernameItem"),
                    headlineText = stringResource(ContinentItemView.forgotUsernameLabel),
                    leadingContent = LoginProblemsComposables.itemTwoLambda,
                    onClick = onForgotUsername
                )
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("LoginProblems_forgotPasswordItem"),
                    headlineText = stringResource(ContinentItemView.forgotPasswordLabel),
                    leadingContent = LoginProblemsComposables.itemThreeLambda,
                    onClick = onForgotPassword
                )
            }
        }
    )
}

/**
 * Tracking comes before navigation: the event is sent first, then the accountBlockedUrl string
 * goes to itemClickAction. If trackEvent throws, the URL is never handed on.
 */
private fun onAccountBlocked(
    trackEvent: (LoginTrackingKey) -> Unit,
    itemClickAction: (url: String) -> Unit,
    context: Context,
) {
    trackEvent(LoginTrackingKey.accountBlockedClicked)
    itemClickAction(context.getString(ContinentItemView.accountBlockedUrl))
}

/**
 * Follows the same track-then-navigate order as onAccountBlocked, with the forgot-username key and
 * URL.
 */
private fun onForgotUsername(
    trackEvent: (LoginTrackingKey) -> Unit,
    itemClickAction: (url: String) -> Unit,
    context: Context,
) {
    trackEvent(LoginTrackingKey.forgotUsernameClicked)
    itemClickAction(context.getString(ContinentItemView.forgotUsernameUrl))
}

/**
 * Follows the same track-then-navigate order as onAccountBlocked, with the forgot-password key and
 * URL.
 */
private fun onForgotPassword(
    trackEvent: (LoginTrackingKey) -> Unit,
    itemClickAction: (url: String) -> Unit,
    context: Context,
) {
    trackEvent(LoginTrackingKey.forgotPasswordClicked)
    itemClickAction(context.getString(ContinentItemView.forgotPasswordUrl))
}
