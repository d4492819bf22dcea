/*
 * Builds a typed handle on the main screen's views. inflate creates the layout and passes its root
 * to bind. bind looks up the app bar include, then each header view inside it, then the navigation
 * view, and stops at the first one that is absent. The header views are packed into an
 * AppBarMainBinding before the outer binding is built. The root view itself serves as the drawer,
 * so the layout's root must be a DrawerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Binding of activity_main: the drawer, its navigation view and the app bar include
 * (app_bar_main).
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * This is the same object as drawerLayout, because bind passes the one cast root for both.
     */
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final AppBarMainBinding appBarMain;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
            @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root's layout_ attributes from XML are not
        // applied to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent but attaches by hand. When attachToParent is true, parent must
        // be non-null, or addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent view. The root is the drawer itself.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labelled block to the throw below, with id left on
        // the missing view. Running through to the end of the block always returns a binding.
        missingId:
        {
            id = R.id.app_bar_main;
            View appBarMain = ViewFinder.findChildViewById(id, rootView);
            if (appBarMain == null) break missingId;

            id = R.id.addFab;
            // This header view and the ones after it are looked up under the include's root, not
            // under the activity root.
            FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(id, appBarMain);
            if (fab == null) break missingId;

            id = R.id.appBarLayout;
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(id, appBarMain);
            if (appBar == null) break missingId;

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildViewById(id, appBarMain);
            if (collapsingToolbar == null) break missingId;

            id = R.id.collapsingToolbarImageLayout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(id, appBarMain);
            if (contentLayout == null) break missingId;

            id = R.id.emotion_emoji_or_image_layout;
            View emotionLayout = ViewFinder.findChildViewById(id, appBarMain);
            if (emotionLayout == null) break missingId;
            // The emoji-or-image layout is wrapped in its own EmojiItemBinding. Only its presence
            // is checked here.
            EmojiItemBinding contentBinding = EmojiItemBinding.bind(emotionLayout);

            id = R.id.emotion_name;
            MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(id, appBarMain);
            if (titleText == null) break missingId;

            id = R.id.launcherImageLayout;
            RelativeLayout bannerLayout = (RelativeLayout) ViewFinder.findChildViewById(id, appBarMain);
            if (bannerLayout == null) break missingId;

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(id, appBarMain);
            if (toolbar == null) break missingId;

            AppBarMainBinding appBarMainBinding = new AppBarMainBinding(fab, appBar, collapsingToolbar,
                    contentLayout, contentBinding, titleText, bannerLayout, toolbar);

            // The root is taken as the drawer itself. A root of any other type throws
            // ClassCastException here, after all the header lookups have already run.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.nav_view;
            NavigationView navView = (NavigationView) ViewFinder.findChildViewById(id, rootView);
            if (navView == null) break missingId;

            return new ActivityMainBinding(drawerLayout, appBarMainBinding, drawerLayout, navView);
        }
        // The local missingId and the block label share a spelling without conflict, because Java
        // keeps labels and variables in separate namespaces. For example, if nav_view is absent,
        // id is R.id.nav_view and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
