/*
 * Holds a person's name parts with title and salutation, all as required non-null strings.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

data class Owner(val firstName: String,
                 val lastName: String,
                 val title: String,
                 val salutation: String) : Serializable
