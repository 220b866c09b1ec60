/*
 * Holds one FAQ subject's identifier, title and the entries listed under it.
 */
package com.solvevia.banking.screens.home.faq.model

class FaqSubjectData(
    val identifier: String,
    val title: String,
    val data: List<FaqData>,
)
