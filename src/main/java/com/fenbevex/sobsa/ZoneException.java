/*
 * Unchecked exception type that adds nothing beyond the default constructor.
 */
package com.fenbevex.sobsa;

public class ZoneException extends RuntimeException {
}
