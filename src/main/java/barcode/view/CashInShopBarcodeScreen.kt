/*
 * Renders a cash-in-shop barcode screen: a card with amount, validity and reference account, the
 * barcode itself, a legal note, bottom-bar actions and a full-screen barcode overlay. View state
 * is collected from the view model and read through state.value, and user actions are forwarded
 * back to view-model methods. One-shot events from eventFlow are turned into navigation or error
 * callbacks for the caller. The isFullScreen flag drives both the background blur and the overlay,
 * while isLoading hides the bottom bar and is passed to every data cell.
 */
package barcode.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation4.Destination
import resources.CodeConstants
import resources.ProductIconResources
import app.text3.resolveComposable
import app.theme.Theme
import app.banking.support.defaultString
import app.banking.support.formatZonedTime
import app.banking.support.toSystemZone
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import barcode.BarcodeEvent
import barcode.BarcodeIntent
import button.Button
import button.ButtonColors
import button.ButtonTypes
import bottombar.StellaBottomBar
import solleren.barcode.CashInShopBarcodeViewModel
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.card.Card
import ui.card.CornerMode
import ui2.StellaCompatibilityTheme

@Composable
internal fun barcodeScreen(
    viewModel: CashInShopBarcodeViewModel,
    onNavigationAction: (Destination) -> Unit,
    onError: (BarcodeEvent.Error) -> Unit,
) {
    // Collection follows the lifecycle, so updates stop while the screen is below the started
    // state. Reading state.value inside each slot lambda means that slot recomposes when the state
    // changes.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // Needed only by formatZonedTime when building the valid-until text.
    val context = LocalContext.current

    // Each emitted event is handled in this when block. FindBranch opens the map, Deleted goes
    // back with true, and errors go to the caller's onError.
    ObserveAsEvents(
        flow = viewModel.eventFlow,
        onEvent = { event ->
            when (event) {
                BarcodeEvent.FindBranch -> onNavigationAction(Destination.ToMap())
                // The top-bar back button uses Destination.Back() with its default argument
                // instead, so the two back paths are told apart only by this flag.
                BarcodeEvent.Deleted -> onNavigationAction(Destination.Back(true))
                is BarcodeEvent.Error -> onError(event)
            }
        },
    )

    // The target radius switches between 0 dp and 12 dp whenever isFullScreen changes, and the
    // tween moves between them over 220 ms. Opening goes from 0 dp at the start to 12 dp at 220
    // ms, and closing runs the same path in reverse.
    val blurRadius = animateDpAsState(
        targetValue = if (state.value.isFullScreen) 12.dp else 0.dp,
        animationSpec = tween(durationMillis = 220),
        label = "overlay_blur",
    ).value

    // The blur modifier is attached only while the radius is above 0 dp. The closed, resting
    // screen therefore gets a plain Modifier, and the blur layer is dropped as soon as the closing
    // animation reaches 0 dp.
    StellaScaffold(
        modifier = Modifier.then(
            if (blurRadius > 0.dp) Modifier.blur(blurRadius, BlurredEdgeTreatment.Rectangle) else Modifier
        ),
        topBarSlot = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = BarcodeScreenComposables.barcodeLambda,
                navigationIcon = { StellaTopBarBackButton(onClick = { onNavigationAction(Destination.Back()) }) },
            )
        },
        bottomBarSlot = { scrollBehavior ->
            AnimatedVisibility(
                visible = !state.value.isLoading,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // The bar and both buttons exist only once isLoading is false. They fade and
                // expand in after the first loaded state, and shrink away again if loading
                // restarts.
                StellaBottomBar(
                    stellaScrollState = scrollBehavior,
                ) {
                    // The test tags on both buttons are the handles UI tests use to find them, so
                    // renaming a tag breaks those lookups.
                    Button(
                        text = stringResource(CodeConstants.findStoreButtonTitle),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.secondary,
                        onClick = { viewModel.emitRetryEvent() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("BarCodeScreen_findStore_button"),
                        leadingIcon = ProductIconResources.findStoreIcon,
                    )
                    Button(
                        text = stringResource(CodeConstants.deleteButtonTitle),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.destructiveSecondary,
                        onClick = { viewModel.refreshDeposit() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("BarCodeScreen_delete_button"),
                        leadingIcon = ProductIconResources.deleteIcon,
                    )
                }
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(innerPadding = innerPadding, stellaScrollState = stellaScrollState) {
                Card(
                    cornerMode = CornerMode.ALL,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier.padding(
                            horizontal = Theme.dimens.cardPadding,
                            vertical = Theme.dimens.sectionPadding,
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            modifier = Modifier.padding(vertical = Theme.dimens.sectionPadding),
                            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Each cell in the row gets weight 1f, so amount and valid-until split
                            // the row width equally.
                            CardCellDataView(
                                title = CodeConstants.amountLabel,
                                value = state.value.amount,
                                loading = state.value.isLoading,
                                modifier = Modifier
                                    .weight(1f)
                                    .testTag("BarCodeScreen_amount_text"),
                            )
                            // A null validUntil skips zone conversion and formatting and shows
                            // String.defaultString() instead. Either call returning null in the
                            // chain also ends in that fallback.
                            CardCellDataView(
                                title = CodeConstants.validUntilLabel,
                                value = state
                                    .value
                                    .validUntil
                                    ?.toSystemZone()
                                    ?.formatZonedTime(context) ?: String.defaultString(),
                                loading = state.value.isLoading,
                                modifier = Modifier
                                    .weight(1f)
                                    .testTag("BarCodeScreen_validUntil_text"),
                            )
                        }
                        // The text is built as the resolved account name, a space, then the IBAN.
                        // It is built even while loading, since only the loading flag tells the
                        // cell what to show.
                        CardCellDataView(
                            title = CodeConstants.referenceAccountLabel,
                            value = "${state.value.accountName.resolveComposable()} ${state.value.accountIban}",
                            loading = state.value.isLoading,
                            modifier = Modifier
                                .padding(vertical = Theme.dimens.sectionPadding)
                                .testTag("BarCodeScreen_referenceAccount_text"),
                        )
                    }

                    // BarcodeView reports its needs as intents. FullScreenBarcode toggles the
                    // full-screen flag, which at once starts the blur animation and the overlay.
                    // CreateBarcodeBitmap hands the content, width and height it carries to the
                    // view model to produce the barcode bitmap.
                    BarcodeView(
                        state = state.value,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = Theme.dimens.barcodePadding, vertical = Theme.dimens.itemSpacing),
                        onAction = {
                        when (it) {
                            BarcodeIntent.FullScreenBarcode -> viewModel.toggleBarcodeVisibility()
                            is BarcodeIntent.CreateBarcodeBitmap -> {
                                viewModel.createBarcodeBitmap(
                                    barcodeValue = it.content,
                                    barcodeWidth = it.width,
                                    barcodeHeight = it.height,
                                )
                            }
                        }
                    })

                    // Fills the card width with card padding on every side, below the barcode.
                    BarcodeLegalView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(Theme.dimens.cardPadding),
                    )
                }
            }
        },
    )

    // Full screen barcode
    StellaCompatibilityTheme {
        // The overlay is emitted after the scaffold in the same composable, so it is drawn on top
        // of the blurred screen. It fades in and out on the same isFullScreen flag that drives the
        // blur.
        AnimatedVisibility(
            visible = state.value.isFullScreen,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Any action from the full-screen view calls toggleBarcodeVisibility, which clears
            // isFullScreen. That hides the overlay and runs the blur back down to 0 dp.
            BarcodeFullScreen(
                state = state.value,
                modifier = Modifier.fillMaxSize(),
                onAction = { viewModel.toggleBarcodeVisibility() },
            )
        }
    }
}
