/*
 * Wraps the splash layout, whose only required view is its ConstraintLayout root. inflate inflates
 * the layout, adds it to the parent if asked, and hands the root to bind, which casts it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.syvonix.winyourday.R;

/**
 * Binding of fragment_splash (SplashFragment, NotificationSplashFragment).
 */
public final class SplashBinding {
    @NonNull
    public final ConstraintLayout root;

    public SplashBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand afterwards, so the returned root is
        // the layout's own view. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The splash layout has no required child views; the root must be a ConstraintLayout.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        return new SplashBinding((ConstraintLayout) rootView);
    }
}
