package navigation

import android.os.Bundle

/** A way to a destination of the navigation graph, by the destination's id, with its arguments. */
interface FragmentDirection {
    val destinationId: Int
    fun getArguments(): Bundle
}
