/*
 * Declares an internal class with no body, visible only within its module.
 */
package com.solvevia.banking.api.card.internal.model

internal class CredentialLookupRequestData
