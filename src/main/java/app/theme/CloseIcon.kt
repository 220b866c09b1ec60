package app.theme

import resources.R

/** The close icon of a top bar: ends the editing it belongs to. */
val Icons.close: Icon2.DrawableRes get() = Icon2.DrawableRes(R.drawable.ic_close)
