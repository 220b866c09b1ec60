/*
 * Animation resource ids for screen transitions; the default pop pair uses the same fade resources
 * as fadeIn and fadeOut.
 */
package anim

import com.solvevia.banking.R

/**
 * The animations of the app's screen transitions.
 */
object NavigationAnimations {
    val defaultPopEnter = R.anim.nav_fade_in
    val defaultPopExit = R.anim.nav_fade_out
    val slideEnter = R.anim.nav_slide_enter
    val slideExit = R.anim.nav_slide_exit
    val slidePopEnter = R.anim.nav_slide_pop_enter
    val slidePopExit = R.anim.nav_slide_pop_exit
    val fadeIn = R.anim.nav_fade_in
    val fadeOut = R.anim.nav_fade_out
}
