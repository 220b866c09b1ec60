package marker

/**
 * Marker interface that does not contain any fields or methods.
 */
@Tag
public interface Tagged
