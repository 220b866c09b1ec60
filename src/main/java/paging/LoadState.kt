package paging

/**
 * Represents the loading state of a Paging page.
 */
@Suppress("DataObjectPattern")
sealed class LoadState (val endOfPaginationReached: Boolean) {
    /**
     * Loading state.
     */
    object Loading : LoadState(false) {
        override fun toString() = "Loading(endOfPaginationReached=$endOfPaginationReached)"

        /**
         * Loading is a single object whose flag is always false, so this reduces to a type check.
         */
        override fun equals(other: Any?): Boolean {
            return other is Loading &&
                endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }
    }

    /**
     * Paging request returned an error.
     */
    class Error(
        private val error: Throwable,
    ) : LoadState(false) {
        /**
         * The flag is always false for Error, so equality rests on error's own equals.
         */
        override fun equals(other: Any?): Boolean {
            return other is Error &&
                endOfPaginationReached == other.endOfPaginationReached &&
                error == other.error
        }

        override fun hashCode(): Int {
            // Built from the same fields as equals, keeping equal states' hashes equal.
            return endOfPaginationReached.hashCode() + error.hashCode()
        }

        override fun toString(): String {
            return "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
        }
    }

    /**
     * Idle state, no load requested.
     *
     * @property endOfPaginationReached `true` if no further loads are possible in this
     * direction, `false` otherwise.
     */
    class NotLoading(
        endOfPaginationReached: Boolean
    ) : LoadState(endOfPaginationReached) {
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"

        override fun equals(other: Any?): Boolean {
            return other is NotLoading &&
                endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        /**
         * Equality is by flag, not identity, so a new NotLoading(false) equals INCOMPLETE.
         */
        companion object {
            /**
             * Incomplete [NotLoading] singleton.
             */
            val INCOMPLETE = NotLoading(endOfPaginationReached = false)

            /**
             * Completed [NotLoading] singleton, with endOfPaginationReached `true`.
             */
            val COMPLETE = NotLoading(endOfPaginationReached = true)
        }
    }
}
