/*
 * Interface with no methods; implementing it only adds a type.
 */
package marker2;

public interface Marker {
}
