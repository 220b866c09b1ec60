/*
 * One-argument function type whose third parameter names a Throwable subtype.
 */
package functional;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input);
}
