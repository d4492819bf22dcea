/*
 * Contract for moving between screens from a named module: navigating to a route with optional
 * arguments, going back, and resolving a target.
 */
package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.routing.NavigationTarget;

public interface ScreenNavigator {
    void navigate(@NonNull String fromModule, @NonNull String destRoute,
                  @Nullable Bundle args);

    void navigateBack(@NonNull String fromModule);

    /**
     * May return null; the caller supplies default_ as the fallback target.
     */
    @Nullable
    ResolvedTarget resolve(@NonNull String fromModule, @NonNull NavigationTarget default_);

    interface Listener {}
}
