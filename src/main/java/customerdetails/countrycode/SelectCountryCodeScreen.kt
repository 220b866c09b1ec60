/*
 * Shows a country-code picker inside a scaffold whose top bar has a back button. While the state
 * is loading, the list holds one fixed item from SelectCountryCodeSingletons. Otherwise it shows
 * two radio groups, each after its own fixed item: first the frequently used countries, then all
 * the others. The selected row in each group comes from the items' isSelected flags. Each pick is
 * reported through onItemClick with the matching item from the state.
 */
package customerdetails.countrycode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import app.country.select.CountryCodeItem
import app.country.select.SelectCountryCodeState
import app.text3.resolveString
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import radiobutton.RadioButtonItem
import radiobutton.RadioGroup
import stella.StellaScaffold
import stella.content.StellaLazyColumn

@Composable
fun SelectCountryCodeScreen(
    uiState: SelectCountryCodeState,
    onItemClick: (CountryCodeItem) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = SelectCountryCodeSingletons.`lambda-4`,
                navigationIcon = {
                    StellaTopBarBackButton(onToolbarNavigateBack)
                }
            )
        }
    ) { innerPadding, stellaScrollState ->
        val resources = LocalResources.current
        StellaLazyColumn(
            Modifier.testTag("SelectCountryCode_list_lazyColumn"),
            innerPadding,
            stellaScrollState
        ) {
            // The loading and loaded layouts never appear together, so there is no country row
            // until isLoading is false.
            if (uiState.isLoading) {
                item {
                    SelectCountryCodeSingletons.`lambda-1`(this)
                }
            } else {
                // Each list is mapped in its own order, so RadioGroup index n always refers to
                // element n of the state list it was built from. Flags go in as given, and names
                // are resolved with the resources read outside the list builder.
                val buttonList1 = uiState.frequentlyUsedItems.map { item ->
                    val name = item.country.formattedName(item.countryNameFormat)
                    RadioButtonItem(
                        label = name.resolveString(resources),
                        symbolLeft = item.country.flag
                    )
                }
                val buttonList2 = uiState.allOtherItems.map { item ->
                    val name = item.country.formattedName(item.countryNameFormat)
                    RadioButtonItem(
                        label = name.resolveString(resources),
                        symbolLeft = item.country.flag
                    )
                }

                item {
                    SelectCountryCodeSingletons.`lambda-3`(this)
                }

                item {
                    // Gives -1 when nothing in this group is selected, for example when the chosen
                    // country is among the other items. That -1 is passed on unchanged as the
                    // initial index.
                    val selectedFrequentlyItem = uiState.frequentlyUsedItems.indexOfFirst { it.isSelected }
                    RadioGroup(
                        items = buttonList1,
                        onSelectionChanged = { newIndex ->
                            onItemClick(uiState.frequentlyUsedItems[newIndex])
                        },
                        initialSelectedIndex = selectedFrequentlyItem,
                        showDividers = true
                    )
                }

                item {
                    SelectCountryCodeSingletons.`lambda-2`(this)
                }

                item {
                    // Works the same way as the first group, so only the group holding the
                    // selected country gets a non-negative index.
                    val selectedAllItem = uiState.allOtherItems.indexOfFirst { it.isSelected }
                    RadioGroup(
                        items = buttonList2,
                        onSelectionChanged = { newIndex ->
                            onItemClick(uiState.allOtherItems[newIndex])
                        },
                        initialSelectedIndex = selectedAllItem,
                        showDividers = true
                    )
                }
            }
        }
    }
}
