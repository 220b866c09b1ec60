package mlkit.common.internal;

/**
 * Marker argument type of the {@link ExecutorTask} constructor.
 */
public final class ConstructorAccessToken {
}
