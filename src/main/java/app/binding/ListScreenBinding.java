/*
 * Holds the back and more buttons, the list and the save button of a list screen; the root layout
 * passed to the constructor is not kept, so this binding offers no root.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding {

    public final ImageButton backButton;

    public final RecyclerView list;

    public final FloatingActionButton saveFab;

    public final ImageButton moreButton;

    public ListScreenBinding(LinearLayout rootView, ImageButton backButton, RecyclerView list,
            FloatingActionButton saveFab, ImageButton moreButton) {
        this.backButton = backButton;
        this.list = list;
        this.saveFab = saveFab;
        this.moreButton = moreButton;
    }

}
