/*
 * Declares ExtendedLayoutScope, an annotated interface adding no members to t_2.
 */
package layout.scope

import androidx.compose.foundation.layout.H0_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.t0_2

@H0_2
@t0_2
interface ExtendedLayoutScope : t_2
