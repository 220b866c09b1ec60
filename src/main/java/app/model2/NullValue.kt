/*
 * Singleton ConstantValue for null, so one shared instance serves every use.
 */
package app.model2

object NullValue: ConstantValue()
