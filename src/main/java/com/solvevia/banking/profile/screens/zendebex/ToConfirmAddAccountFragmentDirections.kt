/*
 * Builds NavDirections for navigation actions identified by ViewIds. One action carries a
 * user-names string as its only argument, and the other two are argument-less
 * ActionOnlyNavDirections. Callers get all of them through the companion factory functions and
 * pass the result to a NavController.
 */
package com.solvevia.banking.profile.screens.zendebex

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ids.ViewIds

class ToConfirmAddAccountFragmentDirections {

    private class ToConfirmAddAccountAction(private val userNames: String) : NavDirections {

        override val actionId: Int = ViewIds.actionToConfirmAddAccount

        /**
         * A new Bundle is built on each read, so the destination must read the value under the
         * same "userNames" key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("userNames", this.userNames)
                return result
            }

        /**
         * Equality and hashCode depend on userNames alone, so two actions built from the same
         * string compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToConfirmAddAccountAction) return false

            if (userNames != other.userNames) return false

            return true
        }

        override fun hashCode(): Int = userNames.hashCode()

        override fun toString(): String {
            return "ToConfirmAddAccountFragment(userNames=$userNames)"
        }
    }

    companion object {
        @CheckResult
        fun toConfirmAddAccount(userNames: String): NavDirections = ToConfirmAddAccountAction(userNames)
        /** Where a confirmation that the two-factor service blocked leads. */
        @CheckResult
        fun toAddContract(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToAddContract)
        @CheckResult
        fun popBack(): NavDirections = ActionOnlyNavDirections(ViewIds.actionPopBack)
    }
}
