/*
 * Interface with no methods, used only as a type.
 */
package security.types;

public interface Tagged {

}
