package util

/** Makes a `when` used as a statement exhaustive: the compiler then asks for every branch. */
val <T> T.exhaustive: T
    get() = this
