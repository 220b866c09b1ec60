package app.obdatec

// Content type lambda that gives no content type for any row.
object NullKeyFunction : Function1<Any?, Void?> {
    /**
     * Returning null for every row puts all rows in one content-type reuse pool.
     */
    override fun invoke(invoke: Any?): Void? {
        return null
    }
}
