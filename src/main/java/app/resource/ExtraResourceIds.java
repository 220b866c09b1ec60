/*
 * Three mutable int ids, each named by its value in hexadecimal.
 */
package app.resource;

public final class ExtraResourceIds {

    public static int res7f14021c = 2132017692;
    public static int res7f14023b = 2132017723;
    public static int res7f14024e = 2132017742;
}
