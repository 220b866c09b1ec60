/*
 * Unchecked exception type caught around this package's swipe handling code.
 */
package com.fenbevex.sobsa;

public class SwipeDismissBehaviorException extends RuntimeException {
}
