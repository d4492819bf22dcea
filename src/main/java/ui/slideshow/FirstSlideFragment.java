/*
 * Builds the first slideshow page. It inflates the layout, confirms five required child views in a
 * fixed order, and makes the next button drive the activity's ViewPager2 through a
 * SwitchClickListener. The first view found missing aborts creation with a NullPointerException
 * that names it.
 */
package ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.clicklisteners.SwitchClickListener;

import app.util.ViewFinder;
import kotlin.jvm.internal.Intrinsics;

public final class FirstSlideFragment extends Fragment {

    public static final int pageIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View viewRoot = getLayoutInflater().inflate(R.layout.fragment_slide_show_1, container, false);
        // i always holds the id currently being checked, so the error at the end names the first
        // missing view.
        int i = R.id.bottomLayout;

        if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.bottomLayout, viewRoot) != null) {
            i = R.id.next1_btn;
            MaterialButton btnNext1 = (MaterialButton) ViewFinder.findChildViewById(R.id.next1_btn, viewRoot);
            if (btnNext1 != null) {
                i = R.id.screen1_iv;
                if ((ImageView) ViewFinder.findChildViewById(R.id.screen1_iv, viewRoot) != null) {
                    i = R.id.screen1_tv;
                    if ((MaterialTextView) ViewFinder.findChildViewById(R.id.screen1_tv, viewRoot) != null) {
                        i = R.id.topLayout;
                        if ((RelativeLayout) ViewFinder.findChildViewById(R.id.topLayout, viewRoot) != null) {
                            // Assumes the layout root is a ConstraintLayout; any other root type
                            // throws ClassCastException.
                            ConstraintLayout constraintLayout = (ConstraintLayout) viewRoot;

                            // The pager is looked up in the activity's views, not this fragment's;
                            // findViewById gives null if the activity has no view with that id,
                            // and that null is what the listener receives.
                            ViewPager2 viewPager = (ViewPager2) requireActivity().findViewById(R.id.view_pager);

                            btnNext1.setOnClickListener(new SwitchClickListener(11,viewPager));

                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");

                            return constraintLayout;
                        }
                    }
                }
            }
        }

        // getResourceName gives the package:type/entry form, so a missing next1_btn yields
        // "Missing required view with ID: <package>:id/next1_btn".
        String resourceId = viewRoot.getResources().getResourceName(i);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }
}
