package com.solvevia.banking.accounts.screens.model

import java.io.Serializable

/**
 * Model to carry the groupId and the new title of a group.
 */
data class RenameGroupDTO(val id: Int, val title: String) : Serializable
