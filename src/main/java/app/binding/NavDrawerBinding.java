package app.binding;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Views of activity_notification: the drawer layout (also the root), the app bar included as
 * app_bar_main, and the drawer's navigation view.
 */
public final class NavDrawerBinding {

    public final DrawerLayout root;

    public final AppBarMainBinding header;

    public final DrawerLayout drawerLayout;

    public final NavigationView navView;

    public NavDrawerBinding(DrawerLayout root, AppBarMainBinding header, DrawerLayout drawerLayout,
            NavigationView navView) {
        this.root = root;
        this.header = header;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }
}
