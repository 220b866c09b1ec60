package mlkit.common.internal;

import java.util.concurrent.Executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Chooses between a supplied executor and one from a provider.
 *
 */
@Ej.a_2
public class ExecutorProvider
{

    private final Jl.b_2<Executor> fallbackProvider;

    public ExecutorProvider(@NonNull Jl.b_2<Executor> fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
    }

    /**
     * Gets manually supplied executor, or retrieves the shared one
     * @param mlKitSupplied optional manually supplied executor
     * @return {@code mlKitSupplied} if not null, else the executor from the provider
     */
    @Ej.a_2
    @NonNull
    public Executor getExecutor(@Nullable Executor mlKitSupplied) {
        // fallbackProvider is consulted only when no executor is supplied.
        return mlKitSupplied != null
            ? mlKitSupplied
            : fallbackProvider.get();
    }
}
