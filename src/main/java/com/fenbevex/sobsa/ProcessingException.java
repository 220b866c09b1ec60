/*
 * Checked exception type that adds nothing beyond the default constructor.
 */
package com.fenbevex.sobsa;

public final class ProcessingException extends Exception {
}
