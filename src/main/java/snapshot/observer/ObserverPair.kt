package snapshot.observer

import androidx.compose.runtime.l0_2
import compose.Keep

/**
 * Pair of state read and state write observer.
 */
@Keep
@l0_2
public class ObserverPair(
    public val readObserver: ((Any) -> Unit)? = null,
    public val writeObserver: ((Any) -> Unit)? = null,
)
