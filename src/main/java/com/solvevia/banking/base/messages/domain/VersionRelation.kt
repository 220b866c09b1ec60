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
 * The version conditions of a communication banner: the platforms it is meant for, and the app and
 * Android versions with how the device's versions must relate to them. A missing version or
 * relation sets no condition.
 */
data class NewVersionRelation(
    val platform: List<String>?,
    val versionAndroid: String?,
    val relationOSVersion: Relation?,
    val versionApp: String?,
    val relationVersionApp: Relation?
)
