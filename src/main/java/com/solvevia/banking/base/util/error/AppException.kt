/*
 * Exception carrying a message and an optional display text.
 */
package com.solvevia.banking.base.util.error

import app.text3.Text
import java.io.Serializable

data class AppException(override val message: String, val messageText: Text? = null) : Exception(message, null), Serializable
