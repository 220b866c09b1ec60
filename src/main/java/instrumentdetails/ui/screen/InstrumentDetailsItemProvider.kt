/*
 * Renders each row of an instrument-details list in Compose. Provider takes one
 * InstrumentDetailsItem, picks a view by its concrete type and passes in the right callback. Taps
 * on identifier, performance, split and title-value rows copy the tapped text to the clipboard.
 * Taps on documents, banners, chart ranges and order buttons are wrapped in action objects and
 * handed to the callbacks the caller supplies. The analyst-rating bottom sheet is a separate
 * public composable, so the caller keeps its visibility state and handles its dismissal. The
 * object holds no state of its own.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.bottomsheet.ModalBottomSheet
import app.banner2.CommunicationBannerGroupItemViewHolder
import app.resource.R
import app.theme.Theme
import broker.BrokerContentModalLinkView
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import sectionheader.SectionHeader
import app.text3.resolveComposable
import ui.event.BannerAction
import ui.event.InstrumentDetailsChartRangeAction
import ui.event.InstrumentDetailsLinkAction
import ui.event.InstrumentDetailsOrderButtonAction
import ui.listitem.DividedListItem
import ui.listitem.ListItem
import ui.listitem.listItemPadding
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import app.instrumentdetails.InstrumentDetailsAnalystsRatingHeaderItem
import app.instrumentdetails.InstrumentDetailsAnalystsRatingItem
import app.instrumentdetails.InstrumentDetailsAnalystsRatingModalLinkItem
import app.instrumentdetails.InstrumentDetailsAttributeItem
import app.instrumentdetails.InstrumentDetailsBannerGroupItem
import app.instrumentdetails.InstrumentDetailsDisclaimerItem
import app.instrumentdetails.InstrumentDetailsDocumentsItem
import app.instrumentdetails.InstrumentDetailsExchangeRateItem
import app.instrumentdetails.InstrumentDetailsFundEtfDetailsItem
import app.instrumentdetails.InstrumentDetailsFundEtfKeyInformationItem
import app.instrumentdetails.InstrumentDetailsFundEtfItem
import app.instrumentdetails.InstrumentDetailsHeaderItem
import app.instrumentdetails.InstrumentDetailsIdentifierItem
import app.instrumentdetails.InstrumentDetailsItem
import app.instrumentdetails.InstrumentDetailsNoDocumentsItem
import app.instrumentdetails.InstrumentDetailsOrderButtonsItem
import app.instrumentdetails.InstrumentDetailsPerformanceItem
import app.instrumentdetails.InstrumentDetailsSplitItem
import app.instrumentdetails.InstrumentDetailsStockChartItem
import app.instrumentdetails.InstrumentDetailsStockKeyInformationItem
import app.instrumentdetails.InstrumentDetailsTitleValueItem
import app.instrumentdetails.InstrumentDetailsDividendsItem

/**
 * The object has no fields and every member is a composable, so each one must be called from
 * inside a composition.
 */
object InstrumentDetailsItemProvider {
    /**
     * Builds the analyst-rating sheet body from a string template with four values filled in, then
     * bolds the analyst count and the target price by searching for them in the finished text. The
     * caller decides when the sheet shows and must reset modalBottomSheetVisible when
     * onDismissRequest fires.
     */
    @Composable
    fun InstrumentDetailsAnalystRatingModalBottomSheet(
        modalBottomSheetVisible: Boolean,
        onDismissRequest: () -> Unit,
        item: InstrumentDetailsAnalystsRatingHeaderItem,
    ) {
        // Visibility comes entirely from the parameter; this composable keeps no open or closed
        // state of its own.
        ModalBottomSheet(
            modifier = Modifier.testTag("InstrumentDetails_analystsRatingModalBottomSheet"),
            isVisible = modalBottomSheetVisible,
            title = stringResource(R.string.analyst_rating_bottom_sheet_title),
            onDismissRequest = onDismissRequest,
        ) {
            // The sheet data can be null. Every value below then falls back to an empty string, so
            // the template still formats and the text just lacks those parts.
            val data = item.analystRatingBottomSheetData
            val numberOfAnalystsText = data?.numberOfAnalystsText?.resolveComposable() ?: ""
            val numberOfAnalystsDateText = data?.numberOfAnalystsDate?.resolveComposable() ?: ""
            // The target price comes formatted with its currency; without bottom sheet data the
            // price part is empty and nothing is bolded for it.
            val priceText = data?.targetPrice?.resolveComposable() ?: ""
            val targetPriceDateText = data?.targetPriceDate?.resolveComposable() ?: ""

            // All four values go into one localized template, so their order in the sentence is
            // set by the resource text, not by this code.
            val bottomSheetText =
                stringResource(
                    R.string.analyst_rating_bottom_sheet_text,
                    numberOfAnalystsText,
                    numberOfAnalystsDateText,
                    priceText,
                    targetPriceDateText,
                )

            // indexOf returns the first match in the formatted text, and the range spans that many
            // characters. For example, if the text starts with "12 analysts" and
            // numberOfAnalystsText is "12", the match is at index 0 and the range is 0..<2. An
            // empty text also matches at 0 and gives the empty range 0..<0.
            val rangeNumberOfAnalysts =
                bottomSheetText.indexOf(numberOfAnalystsText).let { it..<it + numberOfAnalystsText.length }
            // The price range is found the same way, by searching for the first occurrence of
            // priceText in the formatted text.
            val rangePrice = bottomSheetText.indexOf(priceText).let { it..<it + priceText.length }

            // The full text is appended first so that both styles can be placed by character index
            // into it.
            val annotatedString =
                buildAnnotatedString {
                    append(bottomSheetText)
                    // The range end is inclusive, so last + 1 gives the exclusive end addStyle
                    // expects. For 0..<2 that is start 0 and end 2. For the empty range 0..<0,
                    // last is -1, so start and end are both 0 and no text gets the style.
                    addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = rangeNumberOfAnalysts.first,
                        end = rangeNumberOfAnalysts.last + 1,
                    )
                    // The same conversion applies to the price range, which bolds only the price
                    // and not the date that follows it.
                    addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = rangePrice.first,
                        end = rangePrice.last + 1,
                    )
                }

            Text(
                text = annotatedString,
                style = Theme.typography.bodyMedium,
                color = Theme.colors.primary,
            )

            // The disclaimer sits under the main text in smaller type. It is empty when there is
            // no sheet data or no disclaimer.
            Text(
                modifier = Modifier.padding(top = Theme.dimens.spacingA0),
                text = data?.disclaimer?.resolveComposable() ?: "",
                style = Theme.typography.labelSmall,
                color = Theme.colors.onSurface,
            )
        }
    }

    /**
     * Draws a title above its value in a padded column. The alignment defaults to Start; the
     * second column of an attribute row passes End so that it lines up on the right.
     */
    @Composable
    private fun AttributeItemColumn(
        title: String,
        value: String,
        alignment: Alignment.Horizontal = Alignment.Start,
    ) {
        Column(
            modifier =
                Modifier.padding(
                    horizontal = Theme.dimens.spacingA0,
                    vertical = Theme.dimens.spacingB0,
                ),
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
            horizontalAlignment = alignment,
        ) {
            Text(text = title, color = Theme.colors.onSurface, style = Theme.typography.labelLarge)

            Text(text = value, color = Theme.colors.onSurface, style = Theme.typography.bodyLarge)
        }
    }

    /**
     * Draws one attribute row inside the grouped container for its group position. The first
     * column, with type title and value, is always drawn.
     */
    @Composable
    private fun AttributeItemView(item: InstrumentDetailsAttributeItem) =
        GroupedItemContainer(item.groupPosition) {
            AttributeItemColumn(item.typeTitle.resolveComposable(), item.typeValue.resolveComposable())
            // The secondary column is only shown when its value is not blank.
            val secondaryValue = item.reasonValue?.resolveComposable()?.takeUnless { it.isBlank() }
            // When the value is present but the title is null, the right column still appears,
            // with an empty title above the value.
            if (secondaryValue != null) {
                AttributeItemColumn(
                    item.reasonTitle?.resolveComposable() ?: "",
                    secondaryValue,
                    Alignment.End,
                )
            }
        }

    /**
     * Wraps the shared banner group view. Opening and closing a banner are both reported through
     * the one onClick, as BannerOpen or BannerDismiss carrying the banner the view passes back.
     */
    @Composable
    private fun BannerGroupItemView(
        item: CommunicationBannerGroupItem,
        onClick: (BannerAction) -> Unit,
    ) =
        CommunicationBannerGroupItemViewHolder.BannerGroupView(
            modifier = Modifier.testTag("InstrumentDetails_bannerGroupItem").padding(
                top = Theme.dimens
                    .spacingA0,
            ),
            item = item,
            onClick = { onClick(BannerAction.BannerOpen(it)) },
            onCloseButtonClick = { onClick(BannerAction.BannerDismiss(it)) },
        )

    /**
     * Draws the item's disclaimer text in small type, padded on the sides and above.
     */
    @Composable
    private fun DisclaimerView(item: InstrumentDetailsDisclaimerItem) =
        Text(
            modifier =
                Modifier
                    .padding(horizontal = Theme.dimens.spacingA0)
                    .padding(top = Theme.dimens.spacingA0)
                    .testTag("InstrumentDetails_disclaimer"),
            text = item.disclaimerText.resolveComposable(),
            color = Theme.colors.onSurface,
            style = Theme.typography.labelSmall,
        )

    /**
     * Lists the documents in a column, one full-width row each. An empty list leaves only the
     * top-padded, empty column.
     */
    @Composable
    private fun DocumentsItemView(
        item: InstrumentDetailsDocumentsItem,
        onDocumentClick: (InstrumentDetailsLinkAction) -> Unit,
    ) = Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(top = Theme.dimens.spacingD0),
    ) {
        // Each row handles its own click and sends a link action with that document's url, so the
        // caller decides how to open it.
        item.documents.forEach { document ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        onDocumentClick(InstrumentDetailsLinkAction(document.url))
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The modifier order matters here: spacingD0 is added on every side outside the
                // width fill, and spacingA0 is added again inside it, only on the left and right.
                Text(
                    modifier =
                        Modifier
                            .padding(horizontal = Theme.dimens.spacingD0, vertical = Theme.dimens.spacingD0)
                            .fillMaxWidth()
                            .padding(horizontal = Theme.dimens.spacingA0),
                    text = document.title,
                    color = Theme.colors.onSurface,
                    style = Theme.typography.labelSmall,
                    textDecoration = TextDecoration.Underline,
                )
            }
        }
    }

    /**
     * Puts the resolved rate into a localized sentence and draws it inside the grouped container
     * for the item's group position.
     */
    @Composable
    private fun ExchangeRateItemView(item: InstrumentDetailsExchangeRateItem) =
        GroupedItemContainer(item.groupPosition) {
            Text(
                modifier = Modifier.padding(Theme.dimens.spacingA0),
                text = stringResource(R.string.exchange_rate_text, item.exchangeRate.resolveComposable()),
                color = Theme.colors.onSurface,
                style = Theme.typography.bodyLarge,
            )
        }

    /**
     * Draws the section title, padded on the sides, with more space above than below.
     */
    @Composable
    private fun HeaderView(item: InstrumentDetailsHeaderItem) =
        SectionHeader(
            modifier =
                Modifier
                    .testTag("InstrumentDetails_header")
                    .padding(horizontal = Theme.dimens.spacingA0)
                    .padding(
                        top = Theme.dimens.spacingC0,
                        bottom = Theme.dimens.spacingD0,
                    ),
            title = item.header.resolveComposable(),
        )

    /**
     * Shows isin and wkn as the two halves of a divided row, each below its own title. Each half's
     * click passes its own raw value, not the title, and Provider then copies that value to the
     * clipboard.
     */
    @Composable
    private fun IdentifierItemView(
        item: InstrumentDetailsIdentifierItem,
        onClick: (String) -> Unit,
    ) {
        DividedListItem(
            modifier =
                Modifier
                    .listItemPadding(Theme.dimens.spacingA0, groupPosition = item.groupPosition)
                    .testTag("InstrumentDetails_identifierItem"),
            topHeadline = item.isinTitle.resolveComposable(),
            topHeadlineStyle = Theme.typography.labelLarge,
            topHeadlineColor = Theme.colors.onSurface,
            topSupporting = item.isin,
            topSupportingStyle = Theme.typography.bodyLarge,
            topSupportingColor = Theme.colors.primary,
            bottomHeadline = item.wknTitle.resolveComposable(),
            bottomHeadlineStyle = Theme.typography.labelLarge,
            bottomHeadlineColor = Theme.colors.onSurface,
            bottomSupporting = item.wkn,
            bottomSupportingStyle = Theme.typography.bodyLarge,
            bottomSupportingColor = Theme.colors.primary,
            bottomHorizontalAlignment = Alignment.End,
            groupPosition = item.groupPosition,
            topOnClick = { onClick(item.isin) },
            bottomOnClick = { onClick(item.wkn) },
        )
    }

    /**
     * Shown when there are no documents. The item supplies both the title and the message, in the
     * content-color message box style.
     */
    @Composable
    private fun NoDocumentsMessageBoxView(item: InstrumentDetailsNoDocumentsItem) =
        MessageBox(
            modifier =
                Modifier
                    .testTag("InstrumentDetails_noDocuments_messageBox")
                    .padding(
                        horizontal = Theme.dimens.spacingA0,
                    )
                    .padding(top = Theme.dimens.spacingA0),
            style = MessageBoxStyle.ContentColor,
            title = item.title.resolveComposable(),
            text = item.message.resolveComposable(),
        )

    /**
     * Draws a performance row with the title on the left and the value on the right, coloured by
     * the item's resource. The click passes the resolved value text.
     */
    @Composable
    private fun PerformanceItemView(
        item: InstrumentDetailsPerformanceItem,
        onClick: (String) -> Unit,
    ) {
        val title = item.title.resolveComposable()
        val value = item.value.resolveComposable()
        // When dividerColor is null, the divider uses the theme's positive colour; otherwise it
        // uses the given colour resource.
        val accentColor =
            item.dividerColor?.let {
                colorResource(it)
            } ?: Theme.colors.positive

        // The divider is always shown for performance rows, whatever their group position.
        ListItem(
            modifier =
                Modifier
                    .listItemPadding(Theme.dimens.spacingA0, groupPosition = item.groupPosition)
                    .testTag("InstrumentDetails_performanceItem"),
            headlineText = title,
            headlineStyle = Theme.typography.bodyLarge,
            headlineColor = Theme.colors.onSurface,
            groupPosition = item.groupPosition,
            dividerColor = accentColor,
            isDividerVisible = true,
            trailingContent = {
                Text(
                    text = value,
                    color = colorResource(item.valueColor),
                    style = Theme.typography.bodyLarge,
                )
            },
            onClick = { onClick(value) },
        )
    }

    /**
     * Draws split amount and price as the two halves of a divided row. A tap on either half passes
     * that half's resolved text.
     */
    @Composable
    private fun SplitItemView(
        item: InstrumentDetailsSplitItem,
        onClick: (String) -> Unit,
    ) {
        // The resolved texts are kept in locals so the click handlers pass the same strings that
        // are shown on screen.
        val amount = item.amount.resolveComposable()
        val price = item.price.resolveComposable()
        DividedListItem(
            modifier =
                Modifier
                    .padding(top = if (item.needsTopPadding) Theme.dimens.sectionSpacing else Theme.dimens.spacingA0)
                    .listItemPadding(Theme.dimens.spacingA0, groupPosition = item.groupPosition)
                    .testTag("InstrumentDetails_splitItem"),
            topHeadline = item.amountTitle.resolveComposable(),
            topHeadlineStyle = Theme.typography.labelLarge,
            topHeadlineColor = Theme.colors.onSurface,
            topSupporting = amount,
            topSupportingStyle = Theme.typography.bodyLarge,
            topSupportingColor = Theme.colors.primary,
            bottomHeadline = item.priceTitle.resolveComposable(),
            bottomHeadlineStyle = Theme.typography.labelLarge,
            bottomHeadlineColor = Theme.colors.onSurface,
            bottomSupporting = item.price.resolveComposable(),
            bottomSupportingStyle = Theme.typography.bodyLarge,
            bottomSupportingColor = Theme.colors.primary,
            bottomHorizontalAlignment = Alignment.End,
            groupPosition = item.groupPosition,
            topOnClick = { onClick(amount) },
            bottomOnClick = { onClick(price) },
        )
    }

    /**
     * The raw value string is the headline and the resolved title is the supporting text below it.
     * A tap passes the raw value.
     */
    @Composable
    private fun TitleValueItemView(
        item: InstrumentDetailsTitleValueItem,
        onClick: (String) -> Unit,
    ) {
        ListItem(
            modifier =
                Modifier
                    .listItemPadding(Theme.dimens.spacingA0, groupPosition = item.groupPosition)
                    .testTag("InstrumentDetails_titleValueItem"),
            headlineText = item.value,
            headlineStyle = Theme.typography.labelLarge,
            headlineColor = Theme.colors.onSurface,
            supportingText = item.title.resolveComposable(),
            supportingStyle = Theme.typography.bodyLarge,
            supportingColor = Theme.colors.primary,
            groupPosition = item.groupPosition,
            onClick = { onClick(item.value) },
        )
    }

    /**
     * Entry point for one list row. It matches the item's type and draws the matching view,
     * turning user actions into clipboard writes or calls to the caller's callbacks. Each callback
     * is used only by the branches that need it.
     */
    @Composable
    fun Provider(
        item: InstrumentDetailsItem,
        onInstrumentClicked: (String) -> Unit,
        onChartRangeAction: (InstrumentDetailsChartRangeAction) -> Unit,
        onOrderButtonAction: (InstrumentDetailsOrderButtonAction) -> Unit,
        onOpenLinkAction: (InstrumentDetailsLinkAction) -> Unit,
        onBannerAction: (BannerAction) -> Unit,
    ) {
        // Tapped values of list items are copied to the clipboard.
        val clipboardManager = LocalClipboardManager.current
        // Most branches match on type with is; the last one compares with a single value instead.
        when (item) {
            is InstrumentDetailsAttributeItem -> {
                AttributeItemView(item)
            }

            is InstrumentDetailsBannerGroupItem -> {
                // Only the banner group inside the item is passed on, and banner actions go
                // straight to onBannerAction.
                BannerGroupItemView(item.bannerGroup, onBannerAction)
            }

            is InstrumentDetailsDisclaimerItem -> {
                DisclaimerView(item)
            }

            is InstrumentDetailsDocumentsItem -> {
                // A tapped document's link goes to onOpenLinkAction unchanged; nothing is opened
                // here.
                DocumentsItemView(item, onDocumentClick = onOpenLinkAction)
            }

            is InstrumentDetailsExchangeRateItem -> {
                ExchangeRateItemView(item)
            }

            is InstrumentDetailsHeaderItem -> {
                HeaderView(item)
            }

            is InstrumentDetailsIdentifierItem -> {
                // The tapped isin or wkn is written to the clipboard as plain text with no
                // styling.
                IdentifierItemView(item) { clipboardManager.setText(AnnotatedString(it)) }
            }

            is InstrumentDetailsNoDocumentsItem -> {
                NoDocumentsMessageBoxView(item)
            }

            is InstrumentDetailsOrderButtonsItem -> {
                // Order button actions are passed straight through to the caller.
                InstrumentDetailsOrderButtonsView(item, onOrderButtonAction)
            }

            is InstrumentDetailsPerformanceItem -> {
                // The resolved performance value is what gets copied, not the title.
                PerformanceItemView(item, onClick = { clipboardManager.setText(AnnotatedString(it)) })
            }

            is InstrumentDetailsSplitItem -> {
                // Whichever half was tapped, amount or price, has its text copied.
                SplitItemView(
                    item,
                    onClick = { clipboardManager.setText(AnnotatedString(it)) },
                )
            }

            is InstrumentDetailsStockChartItem -> {
                // The chart view reports a bare value, which is wrapped in
                // InstrumentDetailsChartRangeAction before it reaches onChartRangeAction.
                InstrumentDetailsStockChartView(item, {
                    onChartRangeAction(InstrumentDetailsChartRangeAction(it))
                })
            }

            is InstrumentDetailsTitleValueItem -> {
                // The raw value string shown as the headline is what gets copied.
                TitleValueItemView(item, onClick = { clipboardManager.setText(AnnotatedString(it)) })
            }

            is InstrumentDetailsStockKeyInformationItem -> {
                InstrumentDetailsKeyInfoView(item)
            }

            is InstrumentDetailsFundEtfKeyInformationItem -> {
                InstrumentDetailsFundEtfKeyInfoView(item)
            }

            is InstrumentDetailsFundEtfDetailsItem -> {
                InstrumentDetailsFundEtfDetailsView(item)
            }

            is InstrumentDetailsFundEtfItem -> {
                // This is the only branch that uses onInstrumentClicked; it gets the fund data and
                // the callback, not the whole item.
                InstrumentDetailsFundEtfTopFiveView(item.fundEtfData, onInstrumentClicked)
            }

            is InstrumentDetailsDividendsItem -> {
                // Only the list of dividend entries is passed to the cards view.
                InstrumentDetailsDividendCardsView(item.dividendItems)
            }

            is InstrumentDetailsAnalystsRatingHeaderItem -> {
                // The header item used here is the same type the bottom sheet composable takes its
                // data from.
                InstrumentDetailsAnalystsHeaderView(item)
            }

            is InstrumentDetailsAnalystsRatingItem -> {
                analystsRatingCardView(item)
            }

            // There is no is check here, so this branch matches by equality with the single
            // InstrumentDetailsAnalystsRatingModalLinkItem value.
            InstrumentDetailsAnalystsRatingModalLinkItem -> {
                BrokerContentModalLinkView(Modifier.testTag("InstrumentDetails_analystsRatingModalLinkItem"), {})
            }
        }
    }
}
