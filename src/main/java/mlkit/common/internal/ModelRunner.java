package mlkit.common.internal;

import com.google.mlkit.common.MlKitException;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * A runner for executing a model on input of type {@code S}, returning results of type {@code T}.
 *
 */
@Ej.a_2
public abstract class ModelRunner<T, S extends ModelSpec> extends ModelResource {

    /**
     * Constructs the model runner itself.
     */
    public ModelRunner()
    {
        // The no-owner form, which passes no ThreadOwner to ModelResource.
        super();
    }

    /**
     * Define a model runner that is owned and safe only to be closed from the provided owner.
     *
     * @param owner the owner of the runner
     */
    @Ej.a_2
    protected ModelRunner(@NonNull ThreadOwner owner)
    {
        // This ThreadOwner is handed to ModelResource.
        super(owner);
    }

    /**
     * Runs the model represented by this {@link ModelRunner}.
     * @param spec the input to run the model on
     * @return backend-specific results of invoking the model
     */
    @Ej.a_2
    @NonNull
    @WorkerThread
    public abstract T process(@NonNull S spec) throws MlKitException;

}
