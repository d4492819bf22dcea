/*
 * Holds the views of a drawer-style screen in fields typed to common supertypes, so one class
 * serves two layout shapes: a FrameLayout-based one and a DrawerLayout-based one with an app bar
 * header binding and a navigation view.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

public final class DrawerContentBinding {

    public final ViewGroup container;

    // A RelativeLayout or an AppBarHeaderBinding, depending on the constructor used.
    public final Object panel;

    public final View label;

    public final ViewGroup overlay;

    public DrawerContentBinding(FrameLayout container, MaterialTextView label, RelativeLayout panel,
            RelativeLayout overlay) {
        this.container = container;
        this.label = label;
        this.panel = panel;
        this.overlay = overlay;
    }

    /**
     * In this shape label holds a DrawerLayout and overlay a NavigationView, so callers cast the
     * fields back to reach type-specific methods.
     */
    public DrawerContentBinding(DrawerLayout container, AppBarHeaderBinding panel, DrawerLayout label,
            NavigationView overlay) {
        this.container = container;
        this.panel = panel;
        this.label = label;
        this.overlay = overlay;
    }

}
