package result

import app.result.Result

/** A loaded value as a successful result. */
fun <T> T.toResult(): Result<T> = Result.Success(this)
