/*
 * Unchecked exception type that adds nothing beyond the default constructor.
 */
package com.fenbevex.sobsa;

public class ActionException extends RuntimeException {
}
