package amountinput

import androidx.compose.ui.text.input.VisualTransformation

/** How an amount field shows its text: as typed. */
object AmountVisualTransformation {
    fun create(): VisualTransformation = VisualTransformation.None
}
