package app.theme

import resources.R

/** The close icon of a top bar: ends the editing it belongs to. */
val Icons.close: Icon.DrawableRes get() = Icon.DrawableRes(R.drawable.ic_close)
