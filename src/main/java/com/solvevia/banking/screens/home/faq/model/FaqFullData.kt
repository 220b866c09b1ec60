/*
 * Groups all FAQ subjects with an integer version number alongside them.
 */
package com.solvevia.banking.screens.home.faq.model

class FaqFullData(
    val data: List<FaqSubjectData>,
    val version: Int,
)
