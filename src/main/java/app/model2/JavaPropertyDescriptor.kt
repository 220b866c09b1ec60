/*
 * Builds a DataPoint from a Java getter and an optional setter: the getter supplies modality,
 * visibility and source, the overridden property supplies the name, and one flag is true only when
 * a setter exists.
 */
package app.model2

import annotations.Annotations
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor

class JavaPropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    getterMethod: FunctionDescriptor,
    setterMethod: FunctionDescriptor?,
    overriddenProperty: PropertyDescriptor
): DataPoint(
    ownerDescriptor,
    Annotations.EMPTY,
    getterMethod.modality,
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
