package app.debug

class CallerTrace {
    /**
     * Builds an artificial stack frame named after [Caller], located in this method.
     */
    fun getCallerStackTrace(): StackTraceElement {
        // The new Exception's top frame is this line, which supplies the file and line number.
        return getStackTraceElement(Exception(), Caller::class.java.simpleName)
    }
}
