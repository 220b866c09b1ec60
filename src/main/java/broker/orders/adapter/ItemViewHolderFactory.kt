/*
 * Maps order overview list items to layout resource ids, then builds a view holder for each id, so
 * a list adapter can first ask for an item's view type and then create the matching holder.
 * getItemViewType and onCreateViewHolder must stay in step: every id the first returns needs a
 * branch in the second, or creation throws. Each branch passes the parent to createBinding with a
 * binding's inflate function and wraps the result in one view holder class. The binding types are
 * imported under aliases named after the layouts.
 */
package broker.orders.adapter

import android.view.ViewGroup
import compose.Keep
import app.ui.binding2.FrameTextBinding as ContentModalLinkBinding
import app.ui.binding2.LinearBinding as InstrumentDetailsDocumentsBinding
import app.ui.binding2.MultipartCardBinding as InstrumentDetailsExchangeRateBinding
import app.ui.binding2.FrameButtonBinding as OrderItemButtonBinding
import app.ui.binding2.TextSingleBinding as OrderItemChangeDisclaimerBinding
import app.ui.binding2.TextCaptionBinding as OrderItemDisclaimerBinding
import app.ui.binding2.TextHintBinding as OrderItemHeaderBinding
import app.ui.binding2.DividedCardBinding as OrderItemMultiCellBinding
import app.ui.binding2.MultipartTwoTextBinding as OrderItemNavigationBinding
import app.ui.binding2.MessageBinding as OrderItemNotificationBinding
import app.ui.binding2.MultipartThreeTextBinding as OrderItemValueBinding
import app.instrumentdetails.InstrumentDetailsDocumentsItem
import orderoverview.items.OrderOverviewButtonItem
import orderoverview.items.OrderOverviewDividerItem
import orderoverview.items.OrderOverviewExchangeRateItem
import orderoverview.items.OrderOverviewFooterItem
import orderoverview.items.OrderOverviewHeaderItem
import orderoverview.items.OrderOverviewKeyValueItem
import orderoverview.items.OrderOverviewMultiCellItem
import orderoverview.items.OrderOverviewNavigationItem
import orderoverview.items.OrderOverviewNotificationItem
import orderoverview.items.OrderOverviewSpacerItem
import app.onboarding.linkitems.LinkItemViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as ItemViewHolder
import adapter.ListItem
import listitem.TypeFactory
import app.resource.LayoutRes
import app.orderoverview.viewholder.ClickableCardViewHolder
import app.orderoverview.viewholder.DetailedCardViewHolder
import app.orderoverview.viewholder.DisclaimerViewHolder
import app.orderoverview.viewholder.DividedCardViewHolder
import app.orderoverview.viewholder.LoadingButtonViewHolder
import app.orderoverview.viewholder.MessageViewHolder
import app.orderoverview.viewholder.MultipartCardViewHolder
import app.orderoverview.viewholder.TextItemViewHolder
import app.orderoverview.viewholder.TextViewHolder
import app.orderoverview.viewholder.UnderlinedLinkViewHolder

@Keep
internal class ItemViewHolderFactory : TypeFactory {
	/**
	 * Receives an id produced by getItemViewType and handles eleven layout ids, each pairing one
	 * binding with one holder. Example: an OrderOverviewHeaderItem yields
	 * LayoutRes.orderItemHeader, which inflates the header binding into a TextItemViewHolder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder<*, *> {
		// An id with no branch here, such as one added to getItemViewType alone, falls to the else
		// and throws IllegalStateException.
		return when (type) {
			LayoutRes.orderItemHeader -> TextItemViewHolder(createBinding(OrderItemHeaderBinding::inflate, parent))
			LayoutRes.orderItemNotification -> MessageViewHolder(createBinding(OrderItemNotificationBinding::inflate, parent))
			LayoutRes.orderItemValue -> DetailedCardViewHolder(createBinding(OrderItemValueBinding::inflate, parent))
			LayoutRes.orderItemMultiCell -> DividedCardViewHolder(createBinding(OrderItemMultiCellBinding::inflate, parent))
			LayoutRes.instrumentDetailsExchangeRate -> MultipartCardViewHolder(createBinding(InstrumentDetailsExchangeRateBinding::inflate, parent))
			LayoutRes.contentModalLink -> UnderlinedLinkViewHolder(createBinding(ContentModalLinkBinding::inflate, parent))
			// OrderOverviewSpacerItem is also mapped to this layout, so spacer items get a
			// TextViewHolder.
			LayoutRes.orderItemChangeDisclaimer -> TextViewHolder(createBinding(OrderItemChangeDisclaimerBinding::inflate, parent))
			LayoutRes.orderItemNavigation -> ClickableCardViewHolder(createBinding(OrderItemNavigationBinding::inflate, parent))
			// This is the only branch whose holder comes from the onboarding link items package
			// rather than the order overview view holders.
			LayoutRes.instrumentDetailsDocuments -> LinkItemViewHolder(createBinding(InstrumentDetailsDocumentsBinding::inflate, parent))
			// OrderOverviewDividerItem is mapped to this disclaimer layout, so divider items get a
			// DisclaimerViewHolder.
			LayoutRes.orderItemDisclaimer -> DisclaimerViewHolder(createBinding(OrderItemDisclaimerBinding::inflate, parent))
			LayoutRes.orderItemButton -> LoadingButtonViewHolder(createBinding(OrderItemButtonBinding::inflate, parent))
			else -> throw IllegalStateException("Invalid layout")
		}
	}

	/**
	 * Checks the item's runtime class in the listed order, and each class maps to one layout id
	 * that doubles as its view type. An item of any other ListItem class throws
	 * IllegalStateException instead of getting a default, so a new item kind needs a branch here
	 * and in onCreateViewHolder.
	 */
	override fun getItemViewType(item: ListItem): Int {
		return when (item) {
			is OrderOverviewHeaderItem -> LayoutRes.orderItemHeader
			is OrderOverviewNotificationItem -> LayoutRes.orderItemNotification
			is OrderOverviewKeyValueItem -> LayoutRes.orderItemValue
			is OrderOverviewMultiCellItem -> LayoutRes.orderItemMultiCell
			is OrderOverviewExchangeRateItem -> LayoutRes.instrumentDetailsExchangeRate
			is OrderOverviewFooterItem -> LayoutRes.contentModalLink
			is OrderOverviewSpacerItem -> LayoutRes.orderItemChangeDisclaimer
			is OrderOverviewNavigationItem -> LayoutRes.orderItemNavigation
			is InstrumentDetailsDocumentsItem -> LayoutRes.instrumentDetailsDocuments
			is OrderOverviewDividerItem -> LayoutRes.orderItemDisclaimer
			is OrderOverviewButtonItem -> LayoutRes.orderItemButton
			else -> throw IllegalStateException("Invalid type")
		}
	}
}
