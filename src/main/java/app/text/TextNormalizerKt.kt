/*
 * Trims the ends, then collapses each whitespace run to one space: " a \t b " becomes "a b".
 */
package app.text

fun String.normalizeWhitespace(): String = this.trim().replace(Regex("\\s+"), " ")
