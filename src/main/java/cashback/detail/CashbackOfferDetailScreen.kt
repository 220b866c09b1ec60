/*
 * Builds the detail screen for one cashback offer as a vertical column: a header image with the
 * coupon card laid over it, an optional warning box, then brand and description sections. Section
 * titles are Compose Text, while section bodies are markdown drawn into platform TextViews hosted
 * through AndroidView. The header image's loading callbacks flip a local flag that switches its
 * placeholder between a shimmer and a plain card background. The caller supplies the offer, the
 * activation flag and the button callback, which are passed to the coupon.
 */
package cashback.detail

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.TextViewCompat
import app.cashback.menu.CashbackCoupon
import app.cashback3.CashbackOfferItem
import app.resources.R
import app.theme.Theme
import app.ui.util.conditional
import coil3.compose.AsyncImage
import h9.MarkdownStylePlugin
import io.noties.markwon.Markwon
import shimmer2.shimmerAnimation
import ui.message.MessageBox
import ui.message.MessageBoxStyle

private val HeaderHeight = 190.dp
/**
 * Used as the coupon's vertical offset; an offset does not change measured size, so the coupon is
 * drawn past the bottom of the header Box rather than pushing content down.
 */
private val ButtonHeight = 140.dp
/**
 * Reserves room below the header Box for the part of the coupon that extends out of it, so the
 * sections that follow are not drawn underneath it.
 */
private val SpacerHeight = 136.dp

@Composable
fun CashbackOfferDetailScreen(
    offer: CashbackOfferItem,
    isActivated: Boolean = false,
    onActivate: (() -> Unit)? = null,
) {
    // Starts true, so the shimmer shows until the first onSuccess; onLoading turns it back on. The
    // two conditional modifiers use opposite conditions, so exactly one of them applies, and an
    // error callback leaves the flag unchanged.
    var isExpanded by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Theme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            AsyncImage(
                model = offer.detailImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .height(HeaderHeight)
                    .conditional(!isExpanded) { background(Theme.colors.cardBackground) }
                    .conditional(isExpanded) { shimmerAnimation() },
                contentScale = ContentScale.Crop,
                onSuccess = { isExpanded = false },
                onLoading = { isExpanded = true },
            )
            // Shifted down so the coupon overlaps the lower part of the header image.
            CashbackCoupon(
                modifier = Modifier
                    .padding(horizontal = Theme.dimens.spacingMedium)
                    .offset(y = ButtonHeight),
                offer = offer,
                isActivated = isActivated,
                onButtonClick = onActivate,
            )
        }
        Spacer(Modifier.height(SpacerHeight))

        // A blank or whitespace-only value skips the MessageBox entirely, including its bottom
        // padding.
        offer.specialConditions.takeIf(String::isNotBlank)?.let { text ->
            MessageBox(
                modifier = Modifier
                    .padding(horizontal = Theme.dimens.spacingMedium)
                    .padding(bottom = Theme.dimens.spacingLarge),
                style = MessageBoxStyle.warning,
                text = text,
            )
        }

        // Fixed order: brand title, brand name, description title, full description; each body is
        // parsed as markdown.
        CashbackOfferDetailHeader(text = stringResource(R.string.cashback_detail_brand_header))
        CashbackOfferDetailDescription(text = offer.brandName)
        CashbackOfferDetailHeader(text = stringResource(R.string.cashback_detail_description_header))
        CashbackOfferDetailDescription(text = offer.fullDescription)
    }
}

@Composable
private fun CashbackOfferDetailDescription(text: String) {
    val context = LocalContext.current
    // Converted to an ARGB Int because TextView takes Int colors; it is read on every
    // recomposition, so a theme change reaches the view through the update block.
    val textColor = Theme.colors.textPrimary.toArgb()
    // Keyed on nothing, so the Markwon instance is built once for this call site, keeping the
    // context from the first composition, and is reused on later recompositions.
    val markdown = remember {
        Markwon.builder(context)
            .usePlugin(MarkdownStylePlugin(context))
            .build()
    }
    // The factory runs only when the view is first created; the update block applies later changes
    // to text and textColor.
    AndroidView(
        modifier = Modifier
            .padding(top = Theme.dimens.spacingLarge)
            .padding(horizontal = Theme.dimens.spacingMedium),
        factory = { ctx ->
            createDescriptionView(textColor, markdown, text, ctx)
        },
        update = { view ->
            view.setTextColor(textColor)
            markdown.setMarkdown(view, text)
        },
    )
}

/**
 * The style is applied before the explicit color so that the color passed in wins over any text
 * color the style defines; the markdown is set last, on the fully styled view.
 */
private fun createDescriptionView(textColor: Int, markdown: Markwon, text: String, context: Context) =
    TextView(context).apply {
        TextViewCompat.setTextAppearance(this, R.style.cashback_description_text)
        setTextColor(textColor)
        markdown.setMarkdown(this, text)
    }

@Composable
private fun CashbackOfferDetailHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The padding calls stack: a small vertical inset and a medium horizontal inset, which lines
    // the title up with the description's horizontal padding.
    Text(
        modifier = modifier
            .padding(vertical = Theme.dimens.spacingSmall)
            .padding(horizontal = Theme.dimens.spacingMedium),
        color = Theme.colors.textPrimary,
        style = Theme.typography.headline,
        text = text,
    )
}
