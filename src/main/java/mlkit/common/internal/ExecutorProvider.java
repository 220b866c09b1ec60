package mlkit.common.internal;

import java.util.concurrent.Executor;

import k.O_2;
import k.Q_2;

/**
 * Chooses between a supplied executor and one from a provider.
 *
 */
@Ej.a_2
public class ExecutorProvider
{

    private final Jl.b_2<Executor> fallbackProvider;

    public ExecutorProvider(@O_2 Jl.b_2<Executor> fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
    }

    /**
     * Gets manually supplied executor, or retrieves the shared one
     * @param mlKitSupplied optional manually supplied executor
     * @return {@code mlKitSupplied} if not null, else the executor from the provider
     */
    @Ej.a_2
    @O_2
    public Executor getExecutor(@Q_2 Executor mlKitSupplied) {
        // fallbackProvider is consulted only when no executor is supplied.
        return mlKitSupplied != null
            ? mlKitSupplied
            : fallbackProvider.get();
    }
}
