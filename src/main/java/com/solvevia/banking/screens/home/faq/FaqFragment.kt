/*
 * Shows the FAQ as a list of subject headers and normal items. Items from the view model are
 * pushed whole into the adapter with each update. Clicks come back through the adapter, and a
 * normal item goes back to the view model as a toggled copy. The adapter is created with the
 * fragment but attached only after the view exists.
 */
package com.solvevia.banking.screens.home.faq

import android.os.Bundle
import android.view.View
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.FaqFragmentBinding
import com.solvevia.banking.screens.home.faq.model.FaqItem
import com.solvevia.banking.screens.home.faq.model.FaqNormalItem
import list.ItemListAdapter
import list.ItemViewHolder
import livedata.observe
import org.koin.androidx.viewmodel.ext.android.viewModel
import typefactory.FaqItemTypeFactory
import viewmodel.FaqViewModel

class FaqFragment : BaseFragment(R.layout.faq_fragment) {

    override val viewModel: FaqViewModel by viewModel()
    private val binding by viewBinding(FaqFragmentBinding::bind) {
        it.faqList.adapter = null
    }

    /**
     * With stable ids on, each row's id comes from its item's id() value, converted from the
     * item's Int id.
     */
    private val itemAdapter = ItemListAdapter<FaqItem, ItemViewHolder>(
        FaqItemTypeFactory(),
        ::onItemClick,
        stableIds = true,
    )

    override fun observeItems() {
        observe(viewModel.getItems()) { itemAdapter.setNewList(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.faqList.adapter = itemAdapter
    }

    // Only normal items expand and collapse; subject headers ignore clicks.
    private fun onItemClick(item: FaqItem) {
        if (item is FaqNormalItem) {
            // Sends a new copy rather than changing the item, so an open item becomes closed and
            // its group position stays the same.
            viewModel.itemToggled(item.copy(isOpen = item.isOpen.not()))
        }
    }

    override fun getToolbar() = binding.faqToolbar
}
