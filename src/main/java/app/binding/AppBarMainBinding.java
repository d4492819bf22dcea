package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Holds the views of the app bar include (app_bar_main): collapsing header, toolbar and FAB.
 * NavDrawerBinding keeps one of these as its header in the view-based shape; ActivityMainBinding
 * as appBarMain.
 */
public final class AppBarMainBinding {

    public final FloatingActionButton fab;

    public final AppBarLayout appBar;

    public final EmojiItemBinding contentBinding;

    public final LinearLayout contentLayout;

    public final MaterialToolbar toolbar;

    public final RelativeLayout bannerLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final MaterialTextView titleText;

    /**
     * The argument order differs from the field order. Most arguments have distinct types, so a
     * misplaced argument usually fails to compile.
     */
    public AppBarMainBinding(FloatingActionButton fab, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar, LinearLayout contentLayout,
            EmojiItemBinding contentBinding, MaterialTextView titleText,
            RelativeLayout bannerLayout, MaterialToolbar toolbar) {
        this.fab = fab;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.contentBinding = contentBinding;
        this.titleText = titleText;
        this.bannerLayout = bannerLayout;
        this.toolbar = toolbar;
    }

    /**
     * Binds the app bar include. Throws NullPointerException naming the first absent view; the
     * root must be a CoordinatorLayout.
     */
    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.addFab;
            FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(id, rootView);
            if (fab == null) break missingId;

            id = R.id.appBarLayout;
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
            if (appBar == null) break missingId;

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildViewById(id, rootView);
            if (collapsingToolbar == null) break missingId;

            id = R.id.collapsingToolbarImageLayout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (contentLayout == null) break missingId;

            id = R.id.emotion_emoji_or_image_layout;
            View emotionLayout = ViewFinder.findChildViewById(id, rootView);
            if (emotionLayout == null) break missingId;
            EmojiItemBinding contentBinding = EmojiItemBinding.bind(emotionLayout);

            id = R.id.emotion_name;
            MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (titleText == null) break missingId;

            id = R.id.launcherImage;
            ImageView launcherImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (launcherImage == null) break missingId;

            id = R.id.launcherImageLayout;
            RelativeLayout bannerLayout = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (bannerLayout == null) break missingId;

            id = R.id.nav_host_fragment_content_main;
            FragmentContainerView navHost = (FragmentContainerView) ViewFinder.findChildViewById(id, rootView);
            if (navHost == null) break missingId;

            id = R.id.secondary_toolbar_name;
            MaterialTextView secondaryName = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (secondaryName == null) break missingId;

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(id, rootView);
            if (toolbar == null) break missingId;

            CoordinatorLayout root = (CoordinatorLayout) rootView;
            return new AppBarMainBinding(fab, appBar, collapsingToolbar, contentLayout,
                    contentBinding, titleText, bannerLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
