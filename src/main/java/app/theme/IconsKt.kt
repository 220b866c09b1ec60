/*
 * Provides the Icons set through a static composition local and maps each numbered accessor to its
 * outlined drawable resource. The local has no usable default, so reading it outside a Theme that
 * provides Icons throws. The accessors themselves never read the local and work without
 * composition.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import resources.R

val localIcons: ProvidableCompositionLocal<Icons> = staticCompositionLocalOf { missingIcons() }

/**
 * error() throws IllegalStateException, so a missing provider fails on first read rather than
 * returning a fallback.
 */
private fun missingIcons(): Icons = error("No colors provided")

/**
 * Each call builds a new DrawableRes; being a data class, two results for the same drawable
 * compare equal.
 */
fun Icons.iconOne(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.one_outlined)

fun Icons.iconTwo(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.two_outlined)

fun Icons.iconThree(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.three_outlined)

fun Icons.iconFour(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.four_outlined)

fun Icons.iconFive(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.five_outlined)

fun Icons.iconSix(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.six_outlined)

fun Icons.iconSeven(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.seven_outlined)

fun Icons.iconEight(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.eight_outlined)

fun Icons.iconNine(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.nine_outlined)

fun Icons.iconTen(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.ten_outlined)

fun Icons.iconEleven(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.eleven_outlined)

fun Icons.iconTwelve(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.twelve_outlined)

fun Icons.iconThirteen(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.thirteen_outlined)

fun Icons.iconFourteen(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.fourteen_outlined)

fun Icons.iconFifteen(): Icon.DrawableRes = Icon.DrawableRes(R.drawable.fifteen_outlined)
