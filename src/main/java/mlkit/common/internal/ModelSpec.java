package mlkit.common.internal;

/**
 * Marker for the input accepted by a {@link ModelRunner}.
 *
 */
@Ej.a_2
public interface ModelSpec { }
