/*
 * A shared zero-length stack trace array that callers can reuse.
 */
package app.util

internal val emptyStackTrace = arrayOf<StackTraceElement>()
