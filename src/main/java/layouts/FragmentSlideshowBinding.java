/*
 * Wraps the onboarding layout. inflate builds the view tree, and bind checks that the pager exists
 * and casts the root. inflate first inflates without attaching and then adds the root itself when
 * asked, so parent must be non-null whenever attachToParent is true.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.util.ViewFinder;
import com.syvonix.winyourday.R;

/**
 * Binding of fragment_slideshow (SlideshowFragment): the onboarding pager.
 */
public final class FragmentSlideshowBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    public FragmentSlideshowBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager) {
        this.root = root;
        this.pager = pager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of parent, and bind
        // needs that root for its cast.
        View root = inflater.inflate(R.layout.fragment_slideshow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view missing from the layout.
     */
    @NonNull
    public static FragmentSlideshowBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labeled block to one shared error path. With a
        // single view there is only one break.
        missingId:
        {
            id = R.id.view_pager;
            ViewPager2 pager = ViewFinder.findChildViewById(id, rootView);
            if (pager == null) break missingId;

            // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails
            // here with ClassCastException.
            return new FragmentSlideshowBinding((ConstraintLayout) rootView, pager);
        }
        // getResourceName gives the full name of the missing id, in the form
        // package:id/view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
