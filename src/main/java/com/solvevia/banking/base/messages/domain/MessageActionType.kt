package com.solvevia.banking.base.messages.domain

/**
 * What tapping a system message or communication banner does; read from the content service's
 * "messageType" field by name, upper-cased.
 */
enum class MessageActionType {
    NONE,
    URL,
    MODAL,
    NEW_USER,
    MFA_LOCKED,
}
