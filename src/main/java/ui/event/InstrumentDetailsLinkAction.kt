/*
 * Carries a link URL and works both as a UI event and as a list item action.
 */
package ui.event

import com.solvevia.banking.uilibrary.listadapter.ListItemAction
import common.UiEvent

data class InstrumentDetailsLinkAction(val url: String) : UiEvent, ListItemAction
