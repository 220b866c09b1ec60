/*
 * Holds one FAQ entry's identifier, title and body text as read-only values.
 */
package com.solvevia.banking.screens.home.faq.model

class FaqData(
    val identifier: String,
    val title: String,
    val text: String,
)
