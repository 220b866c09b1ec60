package app.ui.input

/** A pointer event */
interface PointerEventSubtype: InputEvent
