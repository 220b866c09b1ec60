/*
 * Loads the full country list once, when the view model is created, and publishes a screen state
 * built from it. The state starts as SelectCountryCodeState.createInitial() and is then replaced
 * by the mapper's result. The mapper combines the loaded countries with the preselected country,
 * name format and name resolver given to the constructor.
 */
package customerdetails.countrycode

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.country.mapper.SelectCountryCodeStateMapper
import app.country.select.SelectCountryCodeState
import app.dispatch.DispatcherProvider
import app.personalinfo.CountryListProvider
import app.product.CountryNameResolver
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectCountryCodeViewModel(
    getAllCountriesUseCase: CountryListProvider,
    private val getCountryNameUseCase: CountryNameResolver,
    private val countryNameFormat: CountryNameFormat,
    private val selectedCountry: NamedCountry?,
    dispatcherProvider: DispatcherProvider,
) : DisposableViewModel() {

    /**
     * Holds the initial loading state until the country list has been loaded in init.
     */
    private val mutableUiState = MutableStateFlow(SelectCountryCodeState.createInitial())
    /**
     * Collectors get a read-only view of the same flow, so only this class can change the state.
     */
    val uiState: StateFlow<SelectCountryCodeState> = mutableUiState.asStateFlow()

    init {
        // The coroutine runs on the main dispatcher in viewModelScope, so it is tied to the view
        // model's lifetime.
        viewModelScope.launch(dispatcherProvider.main) {

            val countries = getAllCountriesUseCase.getCountries()
            // The previous state is ignored and replaced entirely. selectedCountry may be null and
            // goes to the mapper as it is.
            mutableUiState.update {
                SelectCountryCodeStateMapper.buildCountryList(
                    selectedCountry = selectedCountry,
                    countries = countries,
                    countryNameFormat = countryNameFormat,
                    countryNameUseCase = getCountryNameUseCase
                )
            }
        }
    }
}
