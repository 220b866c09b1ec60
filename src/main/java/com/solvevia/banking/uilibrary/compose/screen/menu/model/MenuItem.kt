package com.solvevia.banking.uilibrary.compose.screen.menu.model

import androidx.annotation.DrawableRes
import com.solvevia.banking.R

/** A button of a screen's top bar, drawn with its icon. */
sealed class MenuItem(@DrawableRes val icon: Int)

/** The top bar buttons of the orders tab. */
object MenuItemType {
    object Menu {
        /** Starts a new order for the selected account. */
        data object Item : MenuItem(R.drawable.orders_ic_new_order)
    }
}
