package app.time

import org.threeten.bp.b_2
import org.threeten.bp.format.c_2
import org.threeten.bp.l_2
import org.threeten.bp.n_2

fun fromEpochSeconds(epochSeconds: Long): n_2 = n_2.k0(b_2.J(epochSeconds), l_2.K4)
/**
 * Applies the SECONDS unit before formatting with c_2.n, like format2 does for java.time.
 */
fun n_2.toSecondsString(): String = E0(org.threeten.bp.temporal.ChronoUnit.SECONDS).z(c_2.n)
