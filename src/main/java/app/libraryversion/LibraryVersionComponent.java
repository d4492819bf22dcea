/*
 * Firebase component factory that builds a LibraryVersion on demand, reading the version name from
 * the container's Context through the given provider; LibraryVersionRegistry registers it with
 * Context declared as a required dependency.
 */
package app.libraryversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory<Object> {

    public final String libraryName;
    public final LibraryVersionRegistry.VersionNameProvider versionNameProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionRegistry.VersionNameProvider versionNameProvider) {
        this.libraryName = libraryName;
        this.versionNameProvider = versionNameProvider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Resolved from the container, so a Context must be available there when create runs.
        Context context = container.get(Context.class);

        String versionName = versionNameProvider.getVersionName(context);
        return new LibraryVersion(libraryName, versionName);
    }
}
