/*
 * Turns performance data into display text, chip types and signs, building on AmountFormatter's
 * unit-aware formatting. Relative and absolute amounts are shown together as relative, then a bar
 * between non-breaking spaces, then absolute, each with a forced plus sign. Whenever either amount
 * is missing, the result is a placeholder of two dashed values in the same layout. Outdated
 * performance counts as unavailable for the chip type and the sign, while formatOverall can still
 * show it on request.
 */
package app.broker.format

import app.banking.support.isNegative

import app.text3.Text

import number.format.ValueContext

import com.solvevia.banking.api.broker.model.legacybroker.Performance
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.uilibrary.ui.ChipTextView

/**
 * Formats performance values into user-readable displayables [Text].
 */
class PerformanceFormatter(
    private val amountFormatter: AmountFormatter
) {

    private fun isUnavailable(performance: Performance?) =
        performance == null ||
                performance.isOutdated ||
                performance.overallRelative == null ||
                performance.overallAbsolute == null

    fun chipStatus(performance: Performance?): ChipTextView.ChipType {
        if (isUnavailable(performance)) {
            return ChipTextView.ChipType.WARNING
        }
        // if it is either null (which should not happen at this point) or not negative
        if (performance?.overallRelative?.value?.isNegative() != true) {
            return ChipTextView.ChipType.SUCCESS
        }
        return ChipTextView.ChipType.DANGER
    }

    fun formatOverall(performance: Performance?, showOutdatedValues: Boolean): Text {
        // For example, outdated data with showOutdatedValues false gives false || false, so both
        // values become null and the placeholder is returned; a null performance also yields the
        // placeholder, since null == false is false.
        val shouldUseOutdatedValues = showOutdatedValues || performance?.isOutdated == false
        val relativePerformance = performance
            ?.overallRelative
            ?.takeIf { shouldUseOutdatedValues }

        val absolutePerformance = performance
            ?.overallAbsolute
            ?.takeIf { shouldUseOutdatedValues }

        return when {
            relativePerformance != null && absolutePerformance != null -> {
                formatRelativeAndAbsolute(
                    relativePerformance = relativePerformance,
                    absolutePerformance = absolutePerformance
                )
            }
            else -> placeholder()
        }
    }

    fun formatRelativeAndAbsolute(relativePerformance: Amount, absolutePerformance: Amount): Text {
        val relativeText = amountFormatter.formatWithUnitSuffix(
            amount = relativePerformance,
            valueContext = ValueContext.PERFORMANCE_OVERALL_RELATIVE,
            usePrefix = true
        )
        val absoluteText = amountFormatter.formatWithUnitSuffix(
            amount = absolutePerformance,
            valueContext = ValueContext.PERFORMANCE_OVERALL_ABSOLUTE,
            usePrefix = true
        )
        return relativeText.appendString("\u00A0|\u00A0").concat(absoluteText)
    }

    /**
     * Unlike formatOverall, this applies no outdated check; only the presence of both amounts
     * decides.
     */
    fun formatOrPlaceholder(relative: Amount?, absolute: Amount?): Text {
        return if (relative == null || absolute == null) {
            placeholder()
        } else {
            formatRelativeAndAbsolute(relative, absolute)
        }
    }

    /**
     * Returns the [Sign] for [relative] and [absolute]
     */
    fun performanceSign(relative: Amount?, absolute: Amount?, isOutdated: Boolean?): Sign {
        return when {
            isOutdated == true || relative == null || absolute == null -> Sign.Unknown
            // The sign follows the absolute value alone; the relative amount is checked only for
            // presence.
            absolute.value.isNegative() -> Sign.Negative
            else -> Sign.Positive
        }
    }

    companion object {
        enum class Sign { Positive, Negative, Unknown }

        /**
         * The two AmountFormatter placeholders sit around the same separator, so missing values
         * keep the layout of formatRelativeAndAbsolute.
         */
        private fun placeholder(): Text = AmountFormatter.placeholder()
            .appendString("\u00A0|\u00A0")
            .concat(AmountFormatter.placeholder())
    }
}
