package exception.suppression

import kotlin.internal.PlatformImplementations as m_2

/**
 * A [m_2] that uses [Throwable.addSuppressed] and [Throwable.getSuppressed] when the
 * SDK level is unknown or at least 19, and falls back to the [m_2] behaviour otherwise.
 */
internal open class SuppressedExceptionStrategy : m_2() {

    /**
     * A null version is treated as supporting suppressed exceptions, the same as API 19 or later.
     */
    private val isAtLeastApi19: Boolean
        get() = AndroidVersion.sdkVersion == null || AndroidVersion.sdkVersion >= 19

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeastApi19) cause.addSuppressed(exception) else super.addSuppressed(cause, exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return if (isAtLeastApi19) exception.suppressed.asList() else super.getSuppressed(exception)
    }

    /** Lazy holder for the Android API level, evaluated once on first access. */
    private object AndroidVersion {
        @JvmField
        val sdkVersion: Int? = sdkVersion()

        /** Returns the Android SDK version number, or `null` if it cannot be read or is not positive. */
        private fun sdkVersion(): Int? {
            // Any Throwable, including a missing class or field, yields null. Non-Int and
            // non-positive values also become null.
            return try {
                val buildVersionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildVersionClass.getField("SDK_INT")
                sdkIntField.get(null) as? Int
            } catch (e: Throwable) {
                null
            }?.takeIf { it > 0 }
        }
    }
}
