package lanrolix

import k.h0_2

/**
 * The title is held as an Int value, not as a resolved string.
 */
data class ZenviRixSectionTitleItemModel(@h0_2 val text: Int) : ZenviRixItem
