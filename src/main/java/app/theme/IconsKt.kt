package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import resources.R

/**
 * There is no default icon set, so reading this without a provider throws.
 */
val localIcons: ProvidableCompositionLocal<Icons> = staticCompositionLocalOf { missingIcons() }

private fun missingIcons(): Icons = error("No colors provided")

/**
 * Each call allocates a new DrawableRes. Because it is a data class, instances with the same
 * drawableId compare equal, so calling again across recompositions still yields equal values.
 */
fun Icons.iconOne(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.one_outlined)

fun Icons.iconTwo(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.two_outlined)

fun Icons.iconThree(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.three_outlined)

fun Icons.iconFour(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.four_outlined)

fun Icons.iconFive(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.five_outlined)

fun Icons.iconSix(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.six_outlined)

fun Icons.iconSeven(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.seven_outlined)

fun Icons.iconEight(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.eight_outlined)

fun Icons.iconNine(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.nine_outlined)

fun Icons.iconTen(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.ten_outlined)

fun Icons.iconEleven(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.eleven_outlined)

fun Icons.iconTwelve(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.twelve_outlined)

fun Icons.iconThirteen(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.thirteen_outlined)

fun Icons.iconFourteen(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.fourteen_outlined)

fun Icons.iconFifteen(): Icon2.DrawableRes = Icon2.DrawableRes(R.drawable.fifteen_outlined)
