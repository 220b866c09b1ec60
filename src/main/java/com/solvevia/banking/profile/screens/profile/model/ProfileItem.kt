/*
 * Sealed base for profile list rows, each exposing a menu action.
 */
package com.solvevia.banking.profile.screens.profile.model

import menu.action.MenuAction

sealed interface ProfileItem {
    val action: MenuAction
}
