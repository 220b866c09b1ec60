/*
 * Lays out a loading screen with a looping animation above a labelled progress bar, filling the
 * space the modifier allows. The caller supplies the text and progress values. The only state the
 * view holds is the remembered animation composition.
 */
package app.pdfpreview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ipc.marker.Marker
import app.progressview.LinearProgressView
import app.theme.Theme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun PdfTransactionsListLoadingView(
    modifier: Modifier = Modifier,
    loadingText: String,
    progress: Float
) {

    // The composition is read from the raw resource through a delegate, so it stays null until
    // loading finishes.
    val lottieComposition by rememberLottieComposition(
        spec = LottieCompositionSpec
            .RawRes(Marker.loadingAnimation),
    )
    Column(
        modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The weights 3f and 1f split the column height 3:1. For example, 800 px gives 600 px to
        // the animation box and 200 px to the progress box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(3f)
        ) {

            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Theme.dimens.screenPadding + Theme.dimens.extraPadding)
                    .align(Alignment.Center)
                    .testTag("PdfExport_transactionList_loadingAnimation"),
                iterations = LottieConstants.IterateForever
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The progress and label pass straight through, and this view does no clamping or
            // formatting.
            LinearProgressView(
                progress = progress, modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Theme.dimens.contentPadding)
                    .testTag("PdfExport_transactionList_progressBar"),
                label = loadingText
            )
        }
    }
}
