package obratro.state

import app.text3.Text
import compose.Keep2

/**
 * List entry with only title and subtitle; equality compares both.
 */
@Keep2
data class ObraTroSectionItem(
    val title: Text,
    val subtitle: Text,
) : ObraTroItem
