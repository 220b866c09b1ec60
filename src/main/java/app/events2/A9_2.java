/*
 * Empty final class; ModelManagerFactory's constructor takes an instance of it as its parameter.
 */
package app.events2;

public final class A9_2 {
}
