@file:JvmName("SystemMessageKt")

package com.solvevia.banking.base.messages.domain

import security.storage.UserManager
/**
 * Checks whether a message meant only for new users may be shown
 * @return true unless the message targets new users and the user isn't new
 */
fun SystemMessage.checkNewUser(userManager: UserManager): Boolean = if (messageBehaviour.messageType == MessageActionType.NEW_USER) {
    userManager.isNewUser()
} else {
    true
}

fun SystemMessage.markAsDismissed(userManager: UserManager) {
    // Appends without deduplication, so dismissing twice stores the id twice.
    val newUser = userManager.getUser().copy(messages = userManager.getUser().messages.plus(listOf(id)))
    userManager.updateUser(newUser)
}

/**
 * True while the user's dismissed list lacks this id.
 */
fun SystemMessage.notMarkedAsDismissed(userManager: UserManager) = !userManager.getUser().messages.contains(id)
