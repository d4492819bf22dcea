/*
 * Groups the views of the main app bar, with the binding of an included emoji layout, for use as
 * the header of a navigation drawer binding. No lookups happen here; the caller supplies every
 * view.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;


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
     * Each argument is stored as given, without null checks; callers must follow this order, which
     * differs from the field order.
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

}
