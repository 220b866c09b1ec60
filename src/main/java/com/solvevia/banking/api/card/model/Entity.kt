/*
 * Identifies an item by name and id, and lists which ApiMethod operations it permits.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

data class Entity(val name: String,
                  val id: String,
                  val allowed: List<ApiMethod>) : Serializable
