package app.debug

private val COROUTINE_SUFFIX = "_COROUTINE"

/**
 * Creates an artificial stack frame with the class name `_COROUTINE.<methodName>`,
 * located at the top frame of [exception].
 */
internal fun getStackTraceElement(exception: Throwable, methodName: String): StackTraceElement {
    return buildStackTraceElement(exception, methodName)
}

private fun buildStackTraceElement(exception: Throwable, methodName: String): StackTraceElement {
    // Throws if the exception carries an empty stack trace.
    val exceptionTop = exception.stackTrace[0]
    // For methodName "Caller" this yields class "_COROUTINE.Caller" and method "_".
    return StackTraceElement(
        COROUTINE_SUFFIX + "." + methodName,
        "_",
        exceptionTop.fileName,
        exceptionTop.lineNumber
    )
}
