package annotations;

/**
 * Represents a supplier of results.
 *
 * @param <T> the type of results supplied by this supplier
 */
public interface Supplier<T> {
    /**
     * Takes no arguments, and nothing here requires a fresh result on each call.
     */
    T get();
}
