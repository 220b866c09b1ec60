/*
 * Shows a single-choice list for one employment field and reports the picked value to the caller.
 * The composable reads args.employmentOptionType to choose the field and builds options from that
 * field's enum or from EmploymentIndustryOptions. It renders them in a RadioGroup inside a
 * scaffold with a back button. Each option is paired with its localized label, options without a
 * label are dropped, and the list is sorted by label, so the displayed order follows the current
 * language. The private labelResId extension maps each enum value to its string resource and is
 * shared by the three selectable branches.
 */
package employment.selection

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import radiobutton.RadioButtonItem
import radiobutton.RadioGroup
import stella.StellaScaffold
import stella.content.StellaColumn
import customer3.getEmploymentPositionLabelResId
import customer3.getIndustryLabelResId
import customer3.getProfessionalGroupLabelResId

/**
 * titleRes is shown in the top bar. Only the callback matching the option type is invoked on a
 * selection change, and it receives the enum value rather than its list index.
 */
@Composable
fun PickEmploymentOptionScreen(
    @StringRes titleRes: Int,
    args: PickEmploymentOptionFragmentArgs,
    onEmploymentSelected: (EmploymentPosition) -> Unit,
    onIndustrySelected: (Industry) -> Unit,
    onProfessionalGroupSelected: (ProfessionalGroup) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                { StellaTopBarTitle(titleRes) },
                { StellaTopBarBackButton(onToolbarNavigateBack) }
            )
        }
    ) { paddingValues, scrollState ->
        StellaColumn(paddingValues = paddingValues, scrollState = scrollState) {
            // args.employmentOptionType decides which of the three employment fields is edited and which callback
            // receives the choice.
            when (args.employmentOptionType) {
                EmploymentOptionType.EMPLOYMENT_POSITION -> {
                    // Despite its name, selectedIndex holds the currently stored enum value, which
                    // is later turned into a position in the sorted list.
                    val selectedIndex = args.employment.employmentPosition
                    val context = LocalContext.current
                    // Labels are resolved through context.getString during composition, so a value
                    // whose label starts with A sorts before one starting with B. The RadioGroup
                    // index then maps back to the enum through options[it], because items and
                    // options share the same order.
                    val options = EmploymentPosition
                        .values()
                        .toList()
                        .mapNotNull { option ->
                            option.labelResId?.let { option to context.getString(it) }
                        }
                        .sortedBy { (_, label) -> label }

                    // Falls back to the first option when nothing matches the current selection
                    RadioGroup(
                        items = options.map { (_, label) -> RadioButtonItem(label) },
                        onSelectionChanged = { onEmploymentSelected(options[it].first) },
                        modifier = Modifier.testTag("PickEmploymentOption_option_group"),
                        initialSelectedIndex = options.indexOfFirst { (value) -> value == selectedIndex }.coerceAtLeast(0),
                        showDividers = true,
                    )
                }
                EmploymentOptionType.INDUSTRY -> {
                    val selectedIndex = args.employment.industry
                    val context = LocalContext.current
                    // The industry list is narrowed by the stored employment position. When
                    // industriesFor returns null for that position, every Industry value is
                    // offered instead.
                    val options = (EmploymentIndustryOptions.industriesFor(args.employment.employmentPosition)
                        ?: enumValues<Industry>().toList())
                        .mapNotNull { option -> option.labelResId?.let { option to context.getString(it) } }
                        .sortedBy { (_, label) -> label }

                    RadioGroup(
                        items = options.map { (_, label) -> RadioButtonItem(label) },
                        onSelectionChanged = { onIndustrySelected(options[it].first) },
                        modifier = Modifier.testTag("PickEmploymentOption_option_group"),
                        initialSelectedIndex = options.indexOfFirst { (value) -> value == selectedIndex }.coerceAtLeast(0),
                        showDividers = true,
                    )
                }
                EmploymentOptionType.PROFESSIONAL_GROUP -> {
                    val selectedIndex = args.employment.professionalGroup
                    val context = LocalContext.current
                    // Professional groups depend on the stored industry in the same way. If the
                    // stored group is not in this narrowed list, indexOfFirst yields -1, which the
                    // coercion turns into preselecting the first entry.
                    val options = (EmploymentIndustryOptions.professionalGroupsFor(args.employment.industry)
                        ?: enumValues<ProfessionalGroup>().toList())
                        .mapNotNull { option ->
                            option.labelResId?.let { option to context.getString(it) }
                        }
                        .sortedBy { (_, label) -> label }

                    RadioGroup(
                        items = options.map { (_, label) -> RadioButtonItem(label) },
                        onSelectionChanged = { onProfessionalGroupSelected(options[it].first) },
                        modifier = Modifier.testTag("PickEmploymentOption_option_group"),
                        initialSelectedIndex = options.indexOfFirst { (value) -> value == selectedIndex }.coerceAtLeast(0),
                        showDividers = true,
                    )
                }
                // Reaching this branch throws IllegalStateException during composition, so this
                // screen must not be opened with EMPLOYED_SINCE.
                EmploymentOptionType.EMPLOYED_SINCE -> error("Invalid type")
            }
        }
    }
}

/**
 * Accepts any type, but only the three employment enums have a mapping, and any other type throws
 * IllegalStateException. The result may be null, which the mapNotNull callers treat as a reason to
 * leave that option out of the list.
 */
private val <T> T.labelResId
    @StringRes
    get() = when (this) {
        is EmploymentPosition -> this.getEmploymentPositionLabelResId()
        is Industry -> this.getIndustryLabelResId()
        is ProfessionalGroup -> this.getProfessionalGroupLabelResId()
        else -> error("Invalid type")
    }
