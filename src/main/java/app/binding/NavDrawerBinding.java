package app.binding;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import drawer.DrawerAction;
import drawer.DrawerState;

/**
 * Two shapes: one with views, and one with DrawerAction and DrawerState only. In the second shape,
 * header and menu are always null.
 */
public final class NavDrawerBinding {

    public final Object drawer;

    public final Object header;

    public final Object navigation;

    public final Object menu;

    public NavDrawerBinding(DrawerLayout drawer, CollapsingHeaderBinding header, DrawerLayout navigation,
            NavigationView menu) {
        this.drawer = drawer;
        this.header = header;
        this.navigation = navigation;
        this.menu = menu;
    }

    public NavDrawerBinding(DrawerAction drawer, DrawerState navigation) {
        this.drawer = drawer;
        this.navigation = navigation;
        this.header = null;
        this.menu = null;
    }

}
