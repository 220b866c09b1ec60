package model

import app.text3.Text
import app.text3.isBlank

/** A text that names nothing (a country the lookup could not name) is no valid selection. */
fun Text.isInvalid(): Boolean = isBlank()
