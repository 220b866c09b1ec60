/*
 * Holds one radio option's label, plus an optional description and left symbol.
 */
package radiobutton

import compose.Keep

@Keep
data class RadioButtonItem(
  val label: String,
  val description: String? = null,
  val symbolLeft: String? = null
)
