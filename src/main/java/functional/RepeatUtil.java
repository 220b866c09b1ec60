package functional;

/**
 * Static helper for running a function repeatedly under a run limit.
 */
public final class RepeatUtil {

  /**
   * Repeatedly applies the function until the combiner indicates it should be stopped.
   *
   * @param maxNumRuns The maximum number of times to apply the function. The function is applied
   * at least once regardless of this parameter.
   * @param initialInput The initial input value to pass to the function.
   * @param function The function to repeatedly apply to the input.
   * @param combiner The `Combiner` to handle postprocessing and computing the next input.
   * @param <TInput> Type of the input value for the function.
   * @param <TResult> Type of the result value from the function.
   * @param <TException> Type of exception that can be thrown by the function.
   * @return The result of the last call to the function.
   */
  public static <TInput, TResult, TException extends Throwable>
  TResult applyRepeatedly(
      int maxNumRuns,
      TInput initialInput,
      ThrowingFunction<TInput, TResult, TException> function,
      Combiner<TInput, TResult> combiner) {
    // Any value below 1 gives exactly one call, and the combiner is never invoked.
    if (maxNumRuns < 1) {
      return function.apply(initialInput);
    }
    TInput input = initialInput;
    TResult result;
    do {
      result = function.apply(input);
      // The combiner also runs after the final allowed call. Its return value then only matters
      // for the null check.
      input = combiner.combine(input, result);
    } while (input != null && --maxNumRuns >= 1);
    return result;
  }
}
