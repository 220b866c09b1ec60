/*
 * Composable that sets the top bar title from ContinentItemView.title.
 */
package app.cashback.onboarding

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import continent.ContinentItemView

// region TopBarTitle

@Composable
fun ScreenContent() {
    topBarTitleRes(ContinentItemView.title)
}
