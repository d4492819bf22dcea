package app.libraryversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Static helpers that register a LibraryVersionInfo component, either with a fixed version or with
 * one read from a Context.
 */
public final class LibraryVersionRegistry {

    /**
     * Create a metadata component with the given version and library name.
     *
     * @param libraryName The library name.
     * @param version The version.
     * @return The metadata component.
     */
    public static Component<?> createComponent(
            String libraryName, String version) {
        // This is built eagerly, so a null name or version throws here rather than when the
        // component is resolved.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        // The factory always hands out the same instance.
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    /**
     * Create a metadata component with the given library name, and a function that takes a {@code
     * Context} and returns the version.
     *
     * @see VersionNameProvider
     * @param libraryName The library name.
     * @param versionNameProvider The implementation of {@link VersionNameProvider} to use.
     * @return The metadata component.
     */
    public static Component<?> createComponentWithContext(
            String libraryName, VersionNameProvider<Context> versionNameProvider) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        builder.add(Dependency.required(Context.class));
        // LibraryVersionComponent reads Context from the container, so the version is computed
        // when the component is created.
        builder.factory(new LibraryVersionComponent(libraryName, versionNameProvider));
        return builder.build();
    }

    /**
     * LibraryVersionComponent calls this with the Context taken from the container.
     */
    public interface VersionNameProvider<T> {
        String getVersionName(Context context);
    }
}
