package app.ui.input

import api.StableApi

/** An input event */
@StableApi
interface InputEvent
