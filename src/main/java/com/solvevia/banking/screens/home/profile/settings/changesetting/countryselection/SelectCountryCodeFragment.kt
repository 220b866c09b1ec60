/*
 * Shows a list of countries taken from the view model, and tapping a row hands that country to the
 * view model and then leaves the screen. The adapter is built once per fragment instance and
 * attached to the list each time the view is created. It is then detached in the binding's release
 * hook, so the list never keeps an adapter from an older view.
 */
package com.solvevia.banking.screens.home.profile.settings.changesetting.countryselection

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.SelectCountryFragmentBinding
import com.solvevia.banking.screens.home.profile.settings.changesetting.countryselection.model.CountryListItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCountryCodeFragment : BaseFragment(R.layout.select_country_fragment) {

    override val viewModel: SelectCountryCodeViewModel by viewModel()

    // Detach the adapter when the binding is released
    private val binding by viewBinding(SelectCountryFragmentBinding::bind) {
        it.countryList.adapter = null
    }

    private val adapter = CountryListAdapter(CountryDiffCallback(), ::onItemClick)

    /**
     * The country is passed to the view model before navigating back, so the choice is recorded
     * before this screen goes away.
     */
    private fun onItemClick(selectedCountry: CountryListItem) {
        viewModel.selectCountry(selectedCountry)
        navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            countryList.adapter = adapter
            // The list is read from the view model's countries property each time the view is
            // created.
            adapter.submitList(viewModel.countries)
        }
    }

    override fun getToolbar(): Toolbar = binding.selectCountryToolbar
}
