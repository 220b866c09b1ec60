/*
 * Declares a Transformer type with input T and output R and no members.
 */
package app.pool

interface Transformer<T : Any?, R : Any?> {

}
