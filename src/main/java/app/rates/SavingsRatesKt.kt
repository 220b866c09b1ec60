/*
 * Holds fixed dividend-rate tables as InstrumentDetailsDividendItem values, with one row per year
 * from 2021 down to 2017. Each row pairs a ready-made display label with a BigDecimal equal to the
 * label's figure divided by the largest figure in the same table, rounded to two places, so the
 * largest row holds ONE. Only allPlans leaves the file, through getAllPlans; the other lists are
 * private.
 */
package app.rates

import app.instrumentdetails.InstrumentDetailsDividendItem
import app.resource.ResourceIds
import app.text3.Text
import java.math.BigDecimal

/**
 * The ratios come from the euro amounts: 0.30 / 0.36 = 0.833 gives 0.83, and 0.25 / 0.36 = 0.694
 * gives 0.69. The 2017 row has a dash label and ZERO.
 */
private val standardPlan = InstrumentDetailsDividendItem(
    title = Text.Resource(ResourceIds.res_plan_standard_title),
    hasZeroValue = false,
    showReferenceColumn = true,
    rates = listOf(
        InstrumentDetailsDividendItem.PlanRate("2021", Text.Raw("€ 0.30"), BigDecimal("0.83"), true),
        InstrumentDetailsDividendItem.PlanRate("2020", Text.Raw("€ 0.25"), BigDecimal("0.69"), true),
        InstrumentDetailsDividendItem.PlanRate("2019", Text.Raw("€ 0.36"), BigDecimal.ONE, true),
        InstrumentDetailsDividendItem.PlanRate("2018", Text.Raw("€ 0.25"), BigDecimal("0.69"), true),
        InstrumentDetailsDividendItem.PlanRate("2017", Text.Raw("–"), BigDecimal.ZERO, true),
    )
)

/**
 * The percent labels are plain text, so a changed rate needs its ratio worked out again by hand,
 * e.g. 0.32 / 0.43 = 0.744 gives 0.74.
 */
private val boostedPlan = InstrumentDetailsDividendItem(
    title = Text.Resource(ResourceIds.res_plan_boosted_title),
    hasZeroValue = false,
    showReferenceColumn = true,
    rates = listOf(
        InstrumentDetailsDividendItem.PlanRate("2021", Text.Raw("0.43 %"), BigDecimal.ONE, true),
        InstrumentDetailsDividendItem.PlanRate("2020", Text.Raw("0.32 %"), BigDecimal("0.74"), true),
        InstrumentDetailsDividendItem.PlanRate("2019", Text.Raw("0.21 %"), BigDecimal("0.49"), true),
        InstrumentDetailsDividendItem.PlanRate("2018", Text.Raw("0.19 %"), BigDecimal("0.44"), true),
        InstrumentDetailsDividendItem.PlanRate("2017", Text.Raw("0.34%"), BigDecimal("0.79"), true),
    )
)

/**
 * getAllPlans returns the tables in this order: standard, boosted, then a monthly table with the
 * boosted figures but without the reference column.
 */
private val allPlans = listOf(standardPlan, boostedPlan, InstrumentDetailsDividendItem(
    title = Text.Resource(ResourceIds.res_plan_month_title),
    hasZeroValue = false,
    showReferenceColumn = false,
    rates = listOf(
        InstrumentDetailsDividendItem.PlanRate("2021", Text.Raw("0.43 %"), BigDecimal.ONE, true),
        InstrumentDetailsDividendItem.PlanRate("2020", Text.Raw("0.32 %"), BigDecimal("0.74"), true),
        InstrumentDetailsDividendItem.PlanRate("2019", Text.Raw("0.21 %"), BigDecimal("0.49"), true),
        InstrumentDetailsDividendItem.PlanRate("2018", Text.Raw("0.19 %"), BigDecimal("0.44"), true),
        InstrumentDetailsDividendItem.PlanRate("2017", Text.Raw("0.34%"), BigDecimal("0.79"), true),
    )
))
/**
 * Every label carries a plus sign and the fourth argument true; the ratios scale against 0.25, so
 * 0.05 / 0.25 gives 0.20.
 */
private val plusPlans = listOf(InstrumentDetailsDividendItem(
    title = Text.Resource(ResourceIds.res_plan_month_title),
    hasZeroValue = false,
    showReferenceColumn = false,
    rates = listOf(
        InstrumentDetailsDividendItem.PlanRate("2021", Text.Raw("+ 0.25 %"), BigDecimal.ONE, true),
        InstrumentDetailsDividendItem.PlanRate("2020", Text.Raw("+ 0.15 %"), BigDecimal("0.60"), true),
        InstrumentDetailsDividendItem.PlanRate("2019", Text.Raw("+ 0.10 %"), BigDecimal("0.40"), true),
        InstrumentDetailsDividendItem.PlanRate("2018", Text.Raw("+ 0.05 %"), BigDecimal("0.20"), true),
        InstrumentDetailsDividendItem.PlanRate("2017", Text.Raw("+ 0.02 %"), BigDecimal("0.08"), true),
    )
))
/**
 * Mirrors plusPlans with minus labels and the same ratios, and every row has the fourth argument
 * false.
 */
private val minusPlans = listOf(InstrumentDetailsDividendItem(
    title = Text.Resource(ResourceIds.res_plan_month_title),
    hasZeroValue = false,
    showReferenceColumn = false,
    rates = listOf(
        InstrumentDetailsDividendItem.PlanRate("2021", Text.Raw("- 0.25 %"), BigDecimal.ONE, false),
        InstrumentDetailsDividendItem.PlanRate("2020", Text.Raw("- 0.15 %"), BigDecimal("0.60"), false),
        InstrumentDetailsDividendItem.PlanRate("2019", Text.Raw("- 0.10 %"), BigDecimal("0.40"), false),
        InstrumentDetailsDividendItem.PlanRate("2018", Text.Raw("- 0.05 %"), BigDecimal("0.20"), false),
        InstrumentDetailsDividendItem.PlanRate("2017", Text.Raw("- 0.02 %"), BigDecimal("0.08"), false),
    )
))

/**
 * This is the only table with hasZeroValue true. Its signs are mixed, with the fourth argument
 * following each sign, and the 2018 dash row carries ratio 0 plus an extra fifth argument false.
 */
private val mixedPlans = listOf(InstrumentDetailsDividendItem(
    title = Text.Resource(ResourceIds.res_plan_month_title),
    hasZeroValue = true,
    showReferenceColumn = false,
    rates = listOf(
        InstrumentDetailsDividendItem.PlanRate("2021", Text.Raw("+ 0.25 %"), BigDecimal.ONE, true),
        InstrumentDetailsDividendItem.PlanRate("2020", Text.Raw("- 0.15 %"), BigDecimal("0.60"), false),
        InstrumentDetailsDividendItem.PlanRate("2019", Text.Raw("- 0.10 %"), BigDecimal("0.40"), false),
        InstrumentDetailsDividendItem.PlanRate("2018", Text.Raw("–"), BigDecimal("0"), true, false),
        InstrumentDetailsDividendItem.PlanRate("2017", Text.Raw("- 0.02 %"), BigDecimal("0.08"), false),
    )
))

/**
 * Returns the same shared list on every call, so every caller sees the same three items in the
 * same order.
 */
fun getAllPlans(): List<InstrumentDetailsDividendItem> = allPlans
