/*
 * Shows the user's linked devices and lets them disconnect one after confirming a dialog. The view
 * model's device resource drives the loader and the list, and its events become a formatted
 * message shown in a snackbar or as a message. Clicks from the list adapter come back through
 * onItemClick, and the dialog's primary button hands the chosen item to the view model's
 * disconnect.
 */
package com.solvevia.banking.screens.home.obratro

import adapters.DelegateAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.solvevia.banking.base.ui.BaseFragment
import base.Resource
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.LinkedDevicesFragmentBinding
import com.solvevia.banking.screens.home.obratro.model.DisconnectLink
import com.solvevia.banking.screens.home.obratro.model.LinkedDevicesItem
import delegates.LinkedDevicesDelegate
import dialogs.DialogModel
import dialogs.DialogPresenter
import extensions.observe
import messages.FeatureFlags
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.LinkedDevicesViewModel

class LinkedDevicesFragment : BaseFragment(R.layout.linked_devices_fragment) {

    /**
     * AdapterClearer goes to viewBinding beside the factory; it is the step that detaches the
     * list's adapter from a binding.
     */
    private val binding by viewBinding(ViewBindingFactory, AdapterClearer)

    private val fragmentService by inject<FeatureFlags>()
    private val dialogPresenter by inject<DialogPresenter>()
    private val viewModel by viewModel<LinkedDevicesViewModel>()
    /**
     * Built once per fragment instance rather than per view, so onViewCreated reattaches this same
     * adapter each time.
     */
    private val adapter =
        DelegateAdapter(
            delegate = LinkedDevicesDelegate(),
            itemClickListener = ::onItemClick,
            hasStableIds = true
        )

    override fun observeViewModel() {
        observe(viewModel.devices) {
            when (it) {
                is Resource.Loading -> binding.linkedDevicesLoading.isVisible = true
                is Resource.Success -> {
                    binding.linkedDevicesLoading.isVisible = false
                    adapter.setItems(it.data)
                }
                is Resource.Error -> {
                    binding.linkedDevicesLoading.isVisible = false
                    // The list is not reset here, so items from an earlier Success stay on screen
                    // beside the error.
                    showError(it.error)
                }
            }
        }

        observe(viewModel.events) { event ->
            val message = getString(R.string.obraTro_successMessage_text_formatAndroid, event.text)
            if (event.showInSnackbar) {
                fragmentService.showSnackbar(snackbarHost = snackbarHost, message = message)
            } else {
                showMessage(message)
            }
        }
    }

    override fun getToolbar(): Toolbar = binding.linkedDevicesToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.linkedDevicesList.apply {
            adapter = this@LinkedDevicesFragment.adapter
            // With no animator, item updates show without change animations.
            itemAnimator = null
        }
    }

    /**
     * Only DisconnectLink items react; every other item type is ignored.
     */
    private fun onItemClick(item: LinkedDevicesItem) {
        when (item) {
            is DisconnectLink -> showDisconnectDialog(item)
            else -> {
            }
        }
    }

    private fun showDisconnectDialog(item: DisconnectLink) {
        // Only the primary button triggers disconnect; the secondary button has no handler.
        dialogPresenter.show(
            requireContext(),
            DialogModel(
                title = R.string.obraTro_disconnectLink_title,
                description = R.string.obraTro_disconnectLink_description,
                primaryButtonTitle = R.string.obraTro_disconnectLinkButton_okayText,
                secondaryButtonTitle = R.string.obraTro_disconnectLinkButton_abortText,
                onPrimaryButtonClick = { viewModel.disconnect(item) }
            )
        )
    }

    private object ViewBindingFactory : (View) -> LinkedDevicesFragmentBinding {
        override fun invoke(v: View) =
            LinkedDevicesFragmentBinding.bind(v)
    }

    /**
     * Setting the adapter to null drops the list view's reference to the adapter held by the
     * fragment.
     */
    private object AdapterClearer : (LinkedDevicesFragmentBinding) -> Unit {
        override fun invoke(binding: LinkedDevicesFragmentBinding) {
            binding.linkedDevicesList.adapter = null
        }
    }
}
