/*
 * Declares a class with no properties or methods, only a default constructor.
 */
package com.solvevia.banking.api.core.internal.model

class SSOAuthorizationRequest
