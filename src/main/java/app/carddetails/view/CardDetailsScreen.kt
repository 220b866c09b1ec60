/*
 * Renders a card details screen entirely from a CardDetailsState. It has a top bar with a back
 * button, an optional bottom bar with a button that asks for card credentials, and a scrolling
 * list of detail rows. User input goes back only through two callbacks: onAction gets
 * CardDetailsAction values (the credential toggle or a row's own action), and
 * onToolbarNavigateBack handles the back button. While content is loading, a shimmer placeholder
 * takes the place of the list.
 */
package app.carddetails.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.cards.details.CardDetailsAction
import app.cards.details.CardDetailsState
import app.resources.StringRes
import app.text3.resolveComposable
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.creditcards.domain.CredentialStatus
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

/**
 * Holds no state of its own, so the caller must feed actions back into a new viewState for
 * anything to change. For example, after ToggleCardCredentials the caller must move
 * credentialStatus from Hidden to Loading before the button shows progress and becomes disabled.
 */
@Composable
fun CardDetailsScreen(
    viewState: CardDetailsState,
    showBottomBar: Boolean,
    onAction: (CardDetailsAction) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = {
                    topBarTitleRes(StringRes.TITLE)
                },
                navigationIcon = {
                    StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                }
            )
        },
        bottomBar = { stellaScrollState ->
            if (showBottomBar) {
                StellaBottomBar(scrollState = stellaScrollState) {
                    // Each press sends ToggleCardCredentials; the button is active while
                    // credentials are Hidden and shows progress while they are Loading.
                    Button(
                        text = stringResource(StringRes.SHOW_DATA),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        onClick = {
                            onAction(CardDetailsAction.ToggleCardCredentials)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(tag = "CardDetails_showDataButton_button"),
                        loading = viewState.credentialStatus == CredentialStatus.Loading,
                        enabled = viewState.credentialStatus == CredentialStatus.Hidden
                    )
                }
            }
        },
        modifier = Modifier.testTag(tag = "CardDetails_screen_column")
    ) { innerPadding, scrollState ->
        StellaColumn(
            contentPadding = innerPadding,
            scrollState = scrollState,
            modifier = Modifier.testTag(tag = "CardDetails_list_lazyColumn")
        ) {
            // isContentLoading takes priority over items: while it is true, no rows are drawn even
            // if items is non-empty.
            if (viewState.isContentLoading) {
                ShimmerGroup()
            } else {
                // Read here in composition because the long-click lambda runs later as an event
                // handler, where a CompositionLocal cannot be read.
                val clipboardManager = LocalClipboardManager.current
                viewState.items.forEachIndexed { index, item ->
                    // Resolved once up front so the long-click copy uses it outside composition
                    val value = item.value.resolveComposable()
                    // The first row gets 0.dp spacing and each later row gets the theme's group
                    // spacing. With three items, index 0 gets 0.dp and indices 1 and 2 get
                    // groupSpacing, while groupPosition controls each row's place within its
                    // group.
                    ListItem(
                        modifier = Modifier
                            .groupListItemPadding(
                                if (index > 0) Theme.dimens.groupSpacing
                                else 0.dp,
                                groupPosition = item.groupPosition
                            )
                            .testTag(tag = "CardDetails_listItem_listItem"),
                        headlineText = stringResource(item.titleResource),
                        headlineStyle = Theme.typography.label,
                        headlineColor = Theme.colors.textSecondary,
                        supportingText = item.value.resolveComposable(),
                        supportingStyle = Theme.typography.body,
                        supportingColor = Theme.colors.textPrimary,
                        groupPosition = item.groupPosition,
                        chevronIcon = item.iconResource,
                        onClick = {
                            item.action?.let {
                                // Rows whose action is null ignore taps, so only items with a
                                // non-null action reach onAction; a long press still copies the
                                // value either way.
                                onAction.invoke(item.action)
                            }
                        },
                        onLongClick = {
                            clipboardManager.setText(AnnotatedString(value))
                        }
                    )
                }
            }
        }
    }
}
