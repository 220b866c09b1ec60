package com.solvevia.banking.base.messages.domain

import app.banking.support.SdkVersion
import banking.card.details.CardDetails

class VersionValidator(val appConfig: CardDetails, private val apiUtilHelper: SdkVersion) {

    fun matchesVersion(
        versionRelationList: List<VersionRelation>,
        versionType: VersionType = VersionType.APPLICATION
    ): Boolean {
        // No relations means no restriction, so every version matches.
        if (versionRelationList.isEmpty()) {
            return true
        }

        return validateVersionRelation(versionRelationList, versionType)
    }

    private fun validate(version: String, relation: Relation, appVersion: String): Boolean {
        return when (relation) {
            // Plain string equality, so "1.0" does not equal "1.0.0".
            Relation.EQUALS -> version == appVersion
            Relation.BIGGER_THAN -> isBiggerThan(appVersion, version)
            Relation.SMALLER_THAN -> isSmallerThan(appVersion, version)
            else -> false
        }
    }

    /**
     * isBiggerThan and isSmallerThan return false if the value is the same instead of true!!!
     * */
    private fun isBiggerThan(appVersion: String, versionString: String): Boolean {
        // Each dot-separated part must parse as Int or toInt throws. Parts compare numerically, so
        // "1.10.0" is bigger than "1.9.0" because 10 > 9. Only as many parts as appVersion has are
        // checked, so versionString needs at least that many.
        val apiList = appVersion.split(".").map { it.toInt() }
        val versionList = versionString.split(".").map { it.toInt() }

        apiList.forEachIndexed { index, it ->
            // if one is bigger we know for sure that the the comparison was a success
            if (it > versionList[index]) {
                return true
            }

            // if one is already smaller the comparison failed. Hence, it is safe to return false
            if (it < versionList[index]) {
                return false
            }
        }

        // if apiList was exactly equal to the other list we return false
        return false
    }

    private fun isSmallerThan(appVersion: String, versionString: String): Boolean {
        val apiList = appVersion.split(".").map { it.toInt() }
        val versionList = versionString.split(".").map { it.toInt() }

        apiList.forEachIndexed { index, it ->
            // if one is smaller we know for sure that the the comparison was a success
            if (it < versionList[index]) {
                return true
            }

            // if one is already larger the comparison failed. Hence, it is safe to return false
            if (it > versionList[index]) {
                return false
            }
        }

        // if apiList was exactly equal to the other list we return false
        return false
    }

    private fun validateOSRelation(osVersion: String, relation: Relation): Boolean {
        // osVersion must be a plain integer string or toInt throws.
        val osInt = osVersion.toInt()

        // a version of 0 matches every OS version
        if (osInt == 0) {
            return true
        }

        return when (relation) {
            Relation.EQUALS -> apiUtilHelper.isVersion(osInt)
            Relation.BIGGER_THAN -> apiUtilHelper.isNewerThan(osInt)
            Relation.SMALLER_THAN -> apiUtilHelper.isOlderThan(osInt)
            else -> false
        }
    }

    private fun validateVersionRelation(
        versionRelationList: List<VersionRelation>,
        versionType: VersionType
    ): Boolean {
        // One matching relation is enough for the whole list to pass.
        return versionRelationList.any {
            if (versionType == VersionType.APPLICATION) {
                // The application version compared here is appConfig.category.
                validate(it.version, it.relation, appConfig.category)
            } else {
                validateOSRelation(it.version, it.relation)
            }
        }
    }

    fun matchesAppVersion(versionRelation: NewVersionRelation?): Boolean {
        // A missing version or relation means no constraint, so the check passes.
        if (versionRelation?.versionApp.isNullOrEmpty() || versionRelation?.relationVersionApp == null) {
            return true
        }

        return validate(
            versionRelation.versionApp!!,
            versionRelation.relationVersionApp,
            appConfig.category
        )
    }

    fun matchesOsVersion(versionRelation: NewVersionRelation?): Boolean {
        // A missing Android version or relation means no constraint, so the check passes.
        if (versionRelation?.versionAndroid.isNullOrEmpty() || versionRelation?.relationOSVersion == null) {
            return true
        }

        return validateOSRelation(
            versionRelation.versionAndroid!!,
            versionRelation.relationOSVersion
        )
    }
}
