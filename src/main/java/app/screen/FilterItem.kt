/*
 * Contract for a filter: its display text and whether it's active.
 */
package app.screen

import app.text3.Text

interface FilterItem {
    val filterName: Text
    val isActivated: Boolean
}
