/*
 * Both functions wrap the given string unchanged in a NameValue.
 */
package app.util.value

fun fromName(name: String): NameValue {
    return NameValue(name)
}

fun fromValue(name: String): NameValue {
    return NameValue(name)
}
