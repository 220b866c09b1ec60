/*
 * Test tag strings for the app PIN explanation's two question items.
 */
package com.solvevia.banking.onboarding.screens.apppin.model

object AppPinExplanationTestTags {
    const val QUESTION_ITEM_1 = "AppPinExplanation_questionItem1"
    const val QUESTION_ITEM_2 = "AppPinExplanation_questionItem2"
}
