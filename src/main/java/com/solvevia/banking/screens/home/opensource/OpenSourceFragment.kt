/*
 * Shows a list of open source projects. The items the view model emits are passed to a model
 * adapter that builds its rows with OpenSourceItemFactory. The adapter is attached to the list
 * each time the view is created.
 */
package com.solvevia.banking.screens.home.opensource

import android.os.Bundle
import android.view.View
import com.solvevia.banking.R
import com.solvevia.banking.base.BaseFragment
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.OpenSourceFragmentBinding
import com.solvevia.banking.screens.home.opensource.model.OpenSourceItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import recycler.BaseViewHolder
import recycler.ModelAdapter
import util.observe

class OpenSourceFragment : BaseFragment(R.layout.open_source_fragment) {
    /**
     * ViewBinder creates the binding from the view. AdapterReleaser is the release step, and it
     * clears the list's adapter.
     */
    private val binding by viewBinding(ViewBinder, AdapterReleaser)
    override val viewModel by viewModel<OpenSourceViewModel>()
    /**
     * This adapter belongs to the fragment instance, not to the view, so onViewCreated attaches
     * the same adapter again for each new view.
     */
    private val adapter = ModelAdapter<OpenSourceItem, BaseViewHolder>(OpenSourceItemFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.adapter = adapter
    }

    override fun observeItems() {
        observe(viewModel.items()) { items -> adapter.setItems(items) }
    }

    override fun getToolbar() = binding.openSourceToolbar

    private object ViewBinder : (View) -> OpenSourceFragmentBinding {
        override fun invoke(view: View) = OpenSourceFragmentBinding.bind(view)
    }

    private object AdapterReleaser : (OpenSourceFragmentBinding) -> Unit {
        override fun invoke(binding: OpenSourceFragmentBinding) {
            binding.list.adapter = null
        }
    }
}
