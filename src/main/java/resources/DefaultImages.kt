package resources

/**
 * Images shown where a screen has none of its own.
 */
object DefaultImages {
    val chargebackInstructionDefaultImage: Int = R.drawable.chargeback_instruction_default
}
