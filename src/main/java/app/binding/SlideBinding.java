/*
 * Inflates or wraps the last onboarding slide's layout and resolves its seven child views by id
 * into final fields, exposed through getRoot. inflate builds the tree unattached, optionally adds
 * it to parent, and hands it to bind. bind tries each id in a fixed order; at the first one
 * missing, it breaks out of a labeled block to a single throw that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.util.ViewFinder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

/**
 * Binding of fragment_slide_show_3 (ThirdSlideFragment), the last onboarding slide.
 */
public final class SlideBinding {
    /**
     * The layout's top view itself, which bind casts rather than finds by id.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final MaterialTextView infoText;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final ImageView screen1ImageView;

    @NonNull
    public final MaterialTextView screen1TextView;

    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final RelativeLayout topLayout;

    public SlideBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout bottomLayout, @NonNull MaterialTextView infoText, @NonNull MaterialButton nextButton, @NonNull ImageView screen1ImageView, @NonNull MaterialTextView screen1TextView, @NonNull MaterialButton skipButton, @NonNull RelativeLayout topLayout) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.infoText = infoText;
        this.nextButton = nextButton;
        this.screen1ImageView = screen1ImageView;
        this.screen1TextView = screen1TextView;
        this.skipButton = skipButton;
        this.topLayout = topLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SlideBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and addView then attaches the view once. A null
        // parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_slide_show_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view missing from the layout.
     */
    @NonNull
    public static SlideBinding bind(@NonNull View rootView) {
        // Updated before each lookup so it always names the view being tried; after a break, it is
        // the one that was missing.
        int id;
        missingId:
        {
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewFinder.findChildViewById(id, rootView);
            if (bottomLayout == null) break missingId;

            // Field names differ from ids here: infoText comes from infoTextView, nextButton from
            // next1_btn, screen1ImageView from screen1_iv, screen1TextView from screen1_tv and
            // skipButton from skip_btn. Search by id when editing the layout.
            id = R.id.infoTextView;
            MaterialTextView infoText = ViewFinder.findChildViewById(id, rootView);
            if (infoText == null) break missingId;

            id = R.id.next1_btn;
            MaterialButton nextButton = ViewFinder.findChildViewById(id, rootView);
            if (nextButton == null) break missingId;

            id = R.id.screen1_iv;
            ImageView screen1ImageView = ViewFinder.findChildViewById(id, rootView);
            if (screen1ImageView == null) break missingId;

            id = R.id.screen1_tv;
            MaterialTextView screen1TextView = ViewFinder.findChildViewById(id, rootView);
            if (screen1TextView == null) break missingId;

            id = R.id.skip_btn;
            MaterialButton skipButton = ViewFinder.findChildViewById(id, rootView);
            if (skipButton == null) break missingId;

            id = R.id.topLayout;
            RelativeLayout topLayout = ViewFinder.findChildViewById(id, rootView);
            if (topLayout == null) break missingId;

            // Reached only if all seven lookups succeed. The cast needs the layout's top element
            // to be a ConstraintLayout; otherwise a ClassCastException is thrown here rather than
            // the missing-view error.
            return new SlideBinding((ConstraintLayout) rootView, bottomLayout, infoText, nextButton, screen1ImageView, screen1TextView, skipButton, topLayout);
        }
        // Example: with skip_btn absent, id is the skip_btn id, and the message ends with its name
        // in package:id/skip_btn form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
