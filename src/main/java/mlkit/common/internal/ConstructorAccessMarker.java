package mlkit.common.internal;

/**
 * Marker argument type of the {@link ThreadOwnershipGuard} constructor.
 */
public final class ConstructorAccessMarker {
}
