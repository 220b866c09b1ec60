/*
 * Declares an Annotated type that also reports whether it is constant.
 */
package app.model2

import annotations.Annotated

interface ConstantDescriptor: Annotated{
    val isConstant: Boolean
}
