/*
 * Shows a Compose country-code picker in a fragment and returns the picked country to the screen
 * that opened it. Koin builds the ViewModel from the navigation arguments, and its uiState drives
 * the screen. A tapped item's country goes into the previous back stack entry's saved state, then
 * the fragment navigates back.
 */
package com.solvevia.banking.customerdetails.presentation.selectcountrycode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.customerdetails.domain.NamedCountry
import app.country.select.CountryCodeItem
import customerdetails.countrycode.SelectCountryCodeFragmentArgs
import customerdetails.countrycode.SelectCountryCodeScreen
import customerdetails.countrycode.SelectCountryCodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment

class SelectCountryCodeFragment : BaseNavigationFragment() {

  /**
   * Created lazily on first access, which happens while onCreateView composes, so the navigation
   * arguments are read then.
   */
  val countryCodeViewModel: SelectCountryCodeViewModel by viewModel {
    buildParameters()
  }

  private val argsViewModel: SelectCountryCodeFragmentArgs by navArgs()
  private val args get() = argsViewModel

  /**
   * Koin receives these in this order, the name format first, then the selected country, so keep
   * it matching the ViewModel's definition.
   */
  private fun buildParameters(): ParametersHolder = parametersOf(
    args.countryNameFormat,
    args.selectedCountry
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView = composeIntoFragment {
    // Collection pauses while the fragment is below STARTED, and each new state recomposes the
    // screen.
    val state by countryCodeViewModel.uiState.collectAsStateWithLifecycle()
    SelectCountryCodeScreen(
      uiState = state,
      onItemClick = ::onItemClick,
      onToolbarNavigateBack = ::onToolbarNavigateBack
    )
  }

  private fun onItemClick(countryCodeItem: CountryCodeItem) {
    returnSelectedCountry(countryCodeItem.country)
  }

  // Hands the chosen country back to the previous screen, then closes this one.
  private fun returnSelectedCountry(country: NamedCountry) {
    // With no entry below this one, the chain yields null and nothing is stored, yet the screen
    // still closes. The reader must use the key selectedCountry.
    findNavController()
      .previousBackStackEntry
      ?.savedStateHandle
      ?.set("selectedCountry", country)
    // The value is stored before navigating back, so the previous screen finds it when it becomes
    // current again.
    onToolbarNavigateBack()
  }

  companion object
}
