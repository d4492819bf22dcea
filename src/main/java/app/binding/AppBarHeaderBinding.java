/*
 * Groups the views of a collapsing app bar header, including the binding of an included emoji
 * layout, so callers reach them through one object. No lookups happen here: whoever builds it
 * supplies every view, and DrawerContentBinding can hold one as its panel.
 */
package app.binding;

import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;


public final class AppBarHeaderBinding {

    public final FloatingActionButton fab;

    public final AppBarLayout appBar;

    public final EmojiItemBinding contentBinding;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final ShapeableImageView avatar;

    public final MaterialToolbar toolbar;

    public final RelativeLayout bannerLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Argument order differs from field order: the nested binding comes eighth and the toolbar
     * last. Each argument is stored as given, without null checks.
     */
    public AppBarHeaderBinding(FloatingActionButton fab, AppBarLayout appBar,
            MaterialTextView titleText, MaterialTextView subtitleText, ShapeableImageView avatar,
            CollapsingToolbarLayout collapsingToolbar, RelativeLayout bannerLayout,
            EmojiItemBinding contentBinding, MaterialToolbar toolbar) {
        this.fab = fab;
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatar = avatar;
        this.collapsingToolbar = collapsingToolbar;
        this.bannerLayout = bannerLayout;
        this.contentBinding = contentBinding;
        this.toolbar = toolbar;
    }

}
