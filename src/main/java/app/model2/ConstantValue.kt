/*
 * Sealed base for constant values, so a when over its subclasses can be exhaustive.
 */
package app.model2

sealed class ConstantValue
