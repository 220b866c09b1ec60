/*
 * Keeps the broker instrument colours as static int resource ids; the private constructor stops
 * anyone creating an instance.
 */
package app.resource;

/**
 * Colour resources of the broker's instrument details.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static int currentValue = R.color.broker_current_value;
    public static int performanceDefault = R.color.broker_performance_default;
    public static int performanceNegative = R.color.broker_performance_negative;
    public static int performanceOutdated = R.color.broker_performance_outdated;
    public static int divider = R.color.broker_divider;
}
