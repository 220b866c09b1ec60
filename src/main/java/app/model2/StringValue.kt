/*
 * ConstantValue holding a String; not a data class, so equals compares references.
 */
package app.model2

class StringValue(val value: String): ConstantValue()
