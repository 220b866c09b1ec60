package app.transfers.templateeditor

/** An input of the transfer template editor. */
internal sealed interface EditorItem
