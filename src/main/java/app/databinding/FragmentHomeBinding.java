/*
 * Keeps typed references to the root FrameLayout and two child views of fragment_home. inflate
 * builds the layout and passes it to bind, which looks up each child by id and throws at once when
 * one is absent, so a built binding has all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ViewFinder;
import com.syvonix.winyourday.R;

/**
 * Binding of fragment_home (HomeFragment): today's list inside contentLayout.
 */
public final class FragmentHomeBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView list;

    public FragmentHomeBinding(@NonNull FrameLayout root, @NonNull LinearLayout contentLayout, @NonNull RecyclerView list) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.list = list;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view by hand, so parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view missing from the layout.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // id holds the id being searched, so after a break it names the view that was not found;
        // the labelled block lets each failed lookup jump straight to the error.
        int id;
        missingId:
        {
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewFinder.findChildViewById(id, rootView);
            if (contentLayout == null) break missingId;

            // The list field is bound from the todaysList id.
            id = R.id.todaysList;
            RecyclerView list = ViewFinder.findChildViewById(id, rootView);
            if (list == null) break missingId;

            // Assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentHomeBinding((FrameLayout) rootView, contentLayout, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
