package app.order.validation

/**
 * How [OrderAmountConverter] scales when it converts between pieces and currency: whether pieces
 * are cut to whole pieces before they are priced, and to how many decimals a currency amount is
 * divided into pieces.
 */
sealed class AmountScalingOptions(
    val isScaleSourcePiecesToWholeNumber: Boolean,
    val targetPiecesScale: Int,
) {
    /** For the order itself: only whole pieces are priced. */
    data object DefaultOptions : AmountScalingOptions(isScaleSourcePiecesToWholeNumber = true, targetPiecesScale = 2)

    /** For the amount shown in the other unit beside the input: fractions of pieces count. */
    data object AlternateAmountScalingOptions : AmountScalingOptions(isScaleSourcePiecesToWholeNumber = false, targetPiecesScale = 2)
}
