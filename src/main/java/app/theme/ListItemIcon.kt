package app.theme

import resources.R

/** The icon of a linked list item: the arrow from the entered to the proposed payee name. */
val Icons.listItemIcon: Icon.DrawableRes get() = Icon.DrawableRes(R.drawable.ic_arrow)
