/*
 * Builds an AppContextComponent from the Context object that the container returns for the Context
 * class.
 */
package mlkit.common.internal;

import android.content.Context;

public final class ContextComponentFactory implements com.google.firebase.components.g_2
{
    @Override
    public final Object a(final com.google.firebase.components.d_2 container)
    {
        return new AppContextComponent(container.a(Context.class));
    }
}
