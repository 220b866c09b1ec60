/*
 * Declares an empty Throwable subclass with no message or cause.
 */
package app.errors

import compose.Keep2

@Keep2
class GenericFailure : Throwable()
