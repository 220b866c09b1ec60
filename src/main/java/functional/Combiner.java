package functional;

import androidx.annotation.Nullable;

/**
 * RepeatUtil stops looping as soon as combine returns null, and the last result is kept.
 */
public interface Combiner<TInput, TResult> {
    /**
     * Computes the next input value for repeated processing.
     *
     * @param input  The previously used input value.
     * @param result The result obtained by the previously used input value.
     * @return The "next" input value used for repeated processing, or null to indicate that
     * iteration should be stopped.
     */
    @Nullable
    TInput combine(TInput input, TResult result);
}
