/*
 * One factory class whose index picks what create builds: index 1 builds a ContextInitializer from
 * the container's Context, and the other indexes delegate to registrar methods.
 */
package app.registration;

import android.content.Context;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import app.init.ContextInitializer;
import app.init.Dependency;

import com.google.firebase.components.ComponentContainer;

public final class ComponentFactory implements com.google.firebase.components.ComponentFactory<Object> {
    public final int index;

    public ComponentFactory(int index) {
        this.index = index;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Any index other than 0 or 1, negatives included, falls to the default branch.
        switch (index) {
            case 0:
                return TransportRegistrar.a(container);
            case 1: {
                Context context = container.get(Context.class);
                container.getProvider(Dependency.class);
                return new ContextInitializer(context);
            }

            default:
                return FirebaseInstallationsRegistrar.a(container);
        }
    }
}
