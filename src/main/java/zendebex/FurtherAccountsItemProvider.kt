package zendebex

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.banking.support.formatLocalDate
import app.resources.R
import app.theme.Theme
import app.zendebex.ContractsListItem
import app.zendebex.UserContractAction
import app.zendebex.FurtherAccountsViewData
import sectionheader.SectionHeader
import stella.content.component.StellaSpacer
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/** Item provider singleton for the user contracts list items.
 */
object FurtherAccountsItemProvider {

    /** Constructs and returns the UI to be rendered for the provide user contract
     * @param userContract Represents the user contract to be displayed
     * @param onAction Called when user taps the add account button.
     */
    @Composable
    private fun AvailableUserContractItemView(
        modifier: Modifier = Modifier,
        userContract: FurtherAccountsViewData,
        onAction: (UserContractAction) -> Unit,
    ) {
        // GroupPosition.ONLY styles this row as a standalone group, unlike the three-part group of
        // an active contract.
        ListItem(
            modifier = modifier,
            headlineText = userContract.eligibleOwner.loginUserNames.joinToString("\n"),
            headlineColor = Theme.colors.text,
            supportingText = stringResource(R.string.user_contracts_available_contract_subtitle),
            groupPosition = GroupPosition.ONLY,
            trailingContent = {
                Button(
                    onClick = { onAction(UserContractAction.AddUserContract(userContract = userContract)) },
                    modifier = Modifier.testTag("ZendeBex_availableUserContract_addAccount_button"),
                    shape = RoundedCornerShape(Theme.dimens.cornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = Theme.colors.primary)
                ) {
                    Text("Add account")
                }
            },
            leadingContent = {
                Box(
                    modifier = Modifier.size(Theme.dimens.large),
                    contentAlignment = Alignment.Center,
                ) {
                    // The scaling works as it does for the active item. The drawing grows while
                    // the measured size stays standard.
                    Icon(
                        modifier = Modifier.size(Theme.dimens.standard).scale(1.25f),
                        imageVector = Icons.Outlined.Folder,
                        contentDescription = null,
                        tint = Theme.colors.label,
                    )
                }
            }
        )
    }

    /** Constructs and returns the UI to be rendered for the provide user contract
     * @param userContract Represents the user contract to be displayed
     * @param showDeleteButton When true, the delete user button is shown.
     * @param onAction Called when user taps the delete user button.
     */
    @Composable
    private fun ActiveUserContractItemView(
        modifier: Modifier = Modifier,
        userContract: FurtherAccountsViewData,
        showDeleteButton: Boolean,
        onAction: (UserContractAction) -> Unit,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These three items form one visual group, so their positions must stay FIRST, MIDDLE,
            // LAST in this order. Removing or reordering a row needs the positions adjusted too.
            ListItem(
                headlineText = stringResource(R.string.user_contracts_active_contract_title),
                groupPosition = GroupPosition.FIRST,
                trailingContent = if (showDeleteButton) {
                    {
                        Button(
                            onClick = { onAction(UserContractAction.RemoveUserContract(userContract = userContract)) },
                            modifier = Modifier.testTag("ZendeBex_activeUserContract_deleteUser_button"),
                            shape = RoundedCornerShape(Theme.dimens.cornerRadius),
                            colors = ButtonDefaults.buttonColors(containerColor = Theme.colors.primary)
                        ) {
                            Text("Delete user")
                        }
                    }
                } else null,
                leadingContent = {
                    Box(
                        modifier = Modifier.size(Theme.dimens.large),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon is laid out at the standard size, but scale enlarges only its
                        // drawing by a quarter. The layout slot does not grow, so the surrounding
                        // Box of the large size keeps the row height fixed and centers the
                        // enlarged icon.
                        Icon(
                            modifier = Modifier.size(Theme.dimens.standard).scale(1.25f),
                            imageVector = Icons.Outlined.Check,
                            contentDescription = null,
                            tint = Theme.colors.label,
                        )
                    }
                }
            )

            // A null ownerSince shows as an empty value under the label instead of dropping the
            // row, so the FIRST/MIDDLE/LAST grouping stays intact.
            val date = userContract.eligibleOwner.ownerSince?.formatLocalDate() ?: ""
            DataColumnView(
                modifier = Modifier.testTag("ZendeBex_activeUserContract_ownerSince_text"),
                labelRes = R.string.user_contracts_owner_since_label,
                value = date,
                position = GroupPosition.MIDDLE,
            )

            // Each login user name goes on its own line; an empty list yields an empty value
            // string.
            val loginUserNames = userContract.eligibleOwner.loginUserNames.joinToString("\n")
            DataColumnView(
                modifier = Modifier.testTag("ZendeBex_activeUserContract_userNames_text"),
                labelRes = R.string.user_contracts_login_user_names_label,
                value = loginUserNames,
                position = GroupPosition.LAST,
            )
        }
    }

    /** Constructs and returns the section sub header UI. For example, the Available Accounts
     * section header used to divide the active and available accounts section.
     * @param titleRes String resource to be used for the header title.
     */
    @Composable
    private fun HeaderItemView(modifier: Modifier = Modifier, @StringRes titleRes: Int) {
        // Vertical padding is applied after fillMaxWidth, so spacing between sections comes from
        // the header itself, not from spacers.
        SectionHeader(
            modifier = modifier.fillMaxWidth().padding(vertical = Theme.dimens.medium),
            title = stringResource(titleRes)
        )
    }

    /** Constructs and returns the explanation text item of the user contracts list.
     */
    @Composable
    private fun ExplanationItemView(modifier: Modifier = Modifier) {
        Text(
            modifier = modifier.fillMaxWidth().padding(bottom = Theme.dimens.medium),
            text = stringResource(R.string.user_contracts_explanation_text),
            style = Theme.typography.body,
            color = Theme.colors.secondary,
        )
    }

    /** Data list item showing a label with its value.
     * @param labelRes String resource of the label.
     * @param value The value to be rendered below the label.
     * @param position The group position of the item.
     */
    @Composable
    private fun DataColumnView(
        modifier: Modifier = Modifier,
        @StringRes labelRes: Int,
        value: String,
        position: GroupPosition,
    ) {
        val label = stringResource(labelRes)

        ListItem(
            modifier = modifier,
            headlineText = label,
            headlineColor = Theme.colors.text,
            headlineStyle = Theme.typography.label,
            supportingText = value,
            supportingColor = Theme.colors.secondary,
            supportingStyle = Theme.typography.value,
            groupPosition = position
        )
    }

    /** Returns the common Styled UI for the provided list data.
     * @param item: Is the data item ContractsSectionHeaderItem, UserContractItem, or ExplanationItem.
     * @param isLastItem: When false, a spacer is rendered below a user contract item.
     * @param onActionHandler: used for the call back to the caller for Add/Remove accounts.
     */
    @Composable
    fun Provide(
        isLastItem: Boolean,
        item: ContractsListItem,
        onActionHandler: (UserContractAction) -> Unit,
    ) {
        // when is used as a statement here, so it is not checked for exhaustiveness. A new
        // ContractsListItem subtype would silently render nothing.
        when (item) {
            is ContractsListItem.ContractsSectionHeaderItem -> {
                // The tag and the title both follow isActiveSection, so each section header is
                // told apart by its tag as well as its text.
                val testTag = if (item.isActiveSection) "ZendeBex_activeAccounts_sectionDivider"
                else "ZendeBex_availableAccounts_sectionDivider"
                val titleRes = if (item.isActiveSection) R.string.user_contracts_active_section_title else R.string.user_contracts_available_section_title
                HeaderItemView(
                    modifier = Modifier.testTag(testTag),
                    titleRes = titleRes
                )
            }
            is ContractsListItem.UserContractItem -> {
                // isActive alone chooses the layout. showDeleteButton is read only for active
                // contracts and has no effect on available ones.
                if (item.userContractViewData.isActive) {
                    ActiveUserContractItemView(
                        modifier = Modifier.testTag("ZendeBex_activeAccount_item"),
                        userContract = item.userContractViewData,
                        showDeleteButton = item.userContractViewData.showDeleteButton,
                        onAction = onActionHandler,
                    )
                } else {
                    AvailableUserContractItemView(
                        modifier = Modifier.testTag("ZendeBex_availableAccount_item"),
                        userContract = item.userContractViewData,
                        onAction = onActionHandler,
                    )
                }

                // The gap is added only after user contract items and never after the last list
                // item. Headers and the explanation get no spacer from here.
                if (!isLastItem) {
                    StellaSpacer(Theme.dimens.small)
                }
            }
            // ExplanationItem is matched by identity, not with is, since it carries no data.
            ContractsListItem.ExplanationItem -> {
                ExplanationItemView(modifier = Modifier.testTag("ZendeBex_explanation_text"))
            }
        }
    }
}
