/*
 * Final, empty subclass of ArrayEqualsBase that adds no members or behavior.
 */
package util.arrays

class ArrayEqualsImpl : ArrayEqualsBase()
