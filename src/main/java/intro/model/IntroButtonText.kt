package intro.model

import intro.R

/**
 * Texts of the intro's bottom button.
 */
object IntroButtonText {
    val continueText: Int = R.string.intro_continue
    val skipText: Int = R.string.intro_skip
}
