/*
 * Declares AuthModule, an empty class with no members or behaviour.
 */
package auth

class AuthModule
