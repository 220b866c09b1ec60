/*
 * Open, empty base class with no members; ArrayEqualsImpl extends it.
 */
package util.arrays

open class ArrayEqualsBase
