package lanrolix

import H0.z_2
import k.StringRes

/**
 * label is a string resource id, not display text.
 */
@z_2
internal data class ZenviRixButtonItemModel(
    @StringRes val label: Int
) : ZenviRixItem
