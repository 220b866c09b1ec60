/*
 * Pairs a list of items of any type with an integer version.
 */
package com.solvevia.banking.screens.onboarding.apppin.model

data class JsonWrapper<T>(val data: List<T>, val version: Int)
