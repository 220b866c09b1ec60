package mlkit.common.internal;

import android.content.Context;

import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.List;
import java.util.concurrent.Executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ML Kit instance holding the component runtime.
 *
 */
@Ej.a_2
public class MlKitContext
{

    private static final Object lock = new Object();

    @Nullable
    private com.google.firebase.components.o_2 componentRuntime;

    @Nullable
    private static MlKitContext instance;

    private MlKitContext()
    {
    }

    /**
     * Obtain the Singleton instance of {@link MlKitContext}.
     * @return The instance of {@link MlKitContext}
     */
    @Ej.a_2
    @NonNull
    public static MlKitContext getInstance()
    {
        synchronized (lock)
        {
            // Fails with this message until initialize or initializeWithExecutor has run.
            Ij.m_2.p(instance != null, "MlKitContext has not been initialized");
            return Ij.m_2.k(instance);
        }
    }

    /**
     * Initialize {@link MlKitContext} for application use. Components are registered
     * using the {@link MlKitComponentDiscoveryService}. Some components can be accessed from
     * the interface by invoking the {@link #getInstance()} method.
     */
    @NonNull
    public static MlKitContext initialize(@NonNull Context context)
    {
        // The lock is re-entered in initializeWithExecutor on this thread, and
        // com.google.android.gms.tasks.k_2.a is passed as the executor.
        synchronized (lock) {
            return initializeWithExecutor(context, com.google.android.gms.tasks.k_2.a);
        }
    }

    /**
     * Initialize {@link MlKitContext} using an executor. Components are registered
     * using the {@link MlKitComponentDiscoveryService}. Some components can be accessed from
     * the interface by invoking the {@link #getInstance()} method.
     */
    @NonNull
    public static MlKitContext initializeWithExecutor(@NonNull Context context, @NonNull Executor executor)
    {
        synchronized (lock)
        {
            // Only one initialization is allowed; a second call fails with this message.
            Ij.m_2.p(instance == null, "MlKitContext is already initialized");
            MlKitContext mlKitContext = new MlKitContext();
            // instance is set before componentRuntime is built, so componentRuntime stays null
            // until the build below finishes.
            instance = mlKitContext;

            Context applicationContext = getAppContext(context);

            List<Jl.b_2<ComponentRegistrar>> registrants =
                    com.google.firebase.components.f_2
                            .c(applicationContext, MlKitComponentDiscoveryService.class)
                            .b();

            // Adds the discovered registrars plus the application context and this object, as
            // components for Context and MlKitContext.
            mlKitContext.componentRuntime =
                    com.google.firebase.components.o_2.n(executor)
                            .d(registrants)
                            .b(com.google.firebase.components.c_2.q(applicationContext, Context.class))
                            .b(com.google.firebase.components.c_2.q(mlKitContext, MlKitContext.class))
                            .e();

            mlKitContext.componentRuntime.q(true);

            return instance;
        }
    }

    /**
     * Return the application context for the application.
     */
    private static Context getAppContext(Context context) {
        // When there is no application context, the context given is used instead.
        Context appContext = context.getApplicationContext();
        return appContext == null ? context : appContext;
    }

    /**
     * Returns the instance of the given interface produced by the library.
     *
     * @param componentClass The classname of the interface or class the component implements.
     * @param <T>            The dynamic type of the interface.
     * @return The instance of the interface or class.
     */
    @Ej.a_2
    @NonNull
    public <T> T getComponent(@NonNull Class<T> componentClass)
    {
        // Rejects calls on any object that is not the current instance.
        Ij.m_2.p(instance == this, "MlKitContext has been deleted");
        Ij.m_2.k(componentRuntime);
        return componentRuntime.a(componentClass);
    }

    /**
     *
     * @return the application context for the application
     */
    @Ej.a_2
    @NonNull
    public Context getApplicationContext()
    {
        // Resolved from the Context component registered during initialization, not from a stored
        // field.
        return this.getComponent(Context.class);
    }

}
