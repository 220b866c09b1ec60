/*
 * Holds a serializable person name and joins its parts into one display string.
 */
package com.solvevia.banking.api.broker.model

import java.io.Serializable

data class Holder(val firstName: String?, val lastName: String) : Serializable {

    fun name(): String {
        // A null first name gives the last name alone, while an empty one still adds a leading
        // space.
        return if (firstName == null) lastName else firstName + " " + lastName
    }
}
