package com.solvevia.banking.base.messages.domain

enum class VersionType { APPLICATION, OPERATING_SYSTEM }

/**
 * An app or OS version that a message is shown for, and how the device's version must relate to
 * it.
 */
data class VersionRelation(
    val version: String,
    val relationType: Relation
) {
    val relation: Relation get() = relationType
}

/**
 * The version conditions of a communication banner.
 */
data class NewVersionRelation(
    val platforms: List<String>?,
    val deviceVersion: String?,
    val deviceVersionRelation: Relation,
    val appVersion: String?,
    val appVersionRelation: Relation
)
