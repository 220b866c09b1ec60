/*
 * Shows a Compose list for picking an employment position, industry or professional group, chosen
 * by the employmentOptionType navigation argument, and hands the picked value back to the
 * selraLorFragment back-stack entry. That one argument drives both the title resource and the
 * savedStateHandle key. Each selection handler writes the value before calling
 * onToolbarNavigateBack, so the result is stored before this screen is left.
 */
package com.solvevia.banking.customerdetails.presentation.pickemploymentoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import employment.selection.PickEmploymentOptionFragmentArgs
import employment.selection.PickEmploymentOptionScreen
import resources2.StringIds
import resources2.ViewIds

class PickEmploymentOptionFragment : BaseNavigationFragment() {
    /**
     * Despite its name, this holds the typed navigation arguments, read lazily through navArgs.
     * Only employmentOptionType is read here, and the whole object is passed on to the screen.
     */
    private val viewModel: PickEmploymentOptionFragmentArgs by navArgs()

    private fun resolveTitleRes(): Int = when (viewModel.employmentOptionType) {
        EmploymentOptionType.EMPLOYMENT_POSITION -> StringIds.employmentPositionTitle
        EmploymentOptionType.INDUSTRY -> StringIds.industryTitle
        EmploymentOptionType.PROFESSIONAL_GROUP -> StringIds.professionalGroupTitle
        // EMPLOYED_SINCE has no list title, so composing this screen with that type throws
        // IllegalStateException.
        EmploymentOptionType.EMPLOYED_SINCE -> error("Invalid type")
    }

    private fun selectEmploymentPosition(option: EmploymentPosition) {
        // Stores the result on the employment screen's entry (selraLorFragment, which reads it)
        // under the option type's name, so the reader must use the same key. getBackStackEntry
        // throws if that destination is not on the back stack.
        findNavController().getBackStackEntry(ViewIds.selraLorFragment).savedStateHandle
            .set(viewModel.employmentOptionType.toString(), option)
        onToolbarNavigateBack()
    }

    private fun selectIndustry(option: Industry) {
        // Same key and destination as selectEmploymentPosition, with an Industry value.
        findNavController().getBackStackEntry(ViewIds.selraLorFragment).savedStateHandle
            .set(viewModel.employmentOptionType.toString(), option)
        onToolbarNavigateBack()
    }

    private fun selectProfessionalGroup(option: ProfessionalGroup) {
        // Same key and destination again, with a ProfessionalGroup value.
        findNavController().getBackStackEntry(ViewIds.selraLorFragment).savedStateHandle
            .set(viewModel.employmentOptionType.toString(), option)
        onToolbarNavigateBack()
    }

    /**
     * All three typed callbacks are passed. Whichever one the screen calls writes under the same
     * key, the current option type's name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            PickEmploymentOptionScreen(
                titleRes = resolveTitleRes(),
                args = viewModel,
                onEmploymentSelected = ::selectEmploymentPosition,
                onIndustrySelected = ::selectIndustry,
                onProfessionalGroupSelected = ::selectProfessionalGroup,
                onToolbarNavigateBack = ::onToolbarNavigateBack
            )
        }

}
