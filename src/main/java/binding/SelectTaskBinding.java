/*
 * Holds the task sheet's views, each found once by id. SelectTaskSheet gets it through inflate,
 * which creates the view tree and passes it to bind. bind looks up the five required views in turn
 * and either builds the binding or throws naming the first id the layout lacks.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.util.ViewFinder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syvonix.winyourday.R;

/**
 * Binding of select_task_bottom_sheet (SelectTaskSheet): a task's settings, favourite and reminder.
 */
public final class SelectTaskBinding {
    /**
     * Top of the tree; bind casts it to NestedScrollView, and SelectTaskSheet returns it from
     * onCreateView.
     */
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ImageButton sheetClose;

    @NonNull
    public final TextView taskTitle;

    /**
     * SelectTaskSheet sets both switches from the database before adding their listeners, so
     * restoring their state triggers no change handling.
     */
    @NonNull
    public final SwitchMaterial favoriteSwitch;

    @NonNull
    public final SwitchMaterial reminderSwitch;

    @NonNull
    public final ConstraintLayout titleBackground;

    /**
     * The views arrive in the order bind looks them up, root first; the two SwitchMaterial
     * arguments share a type and must not be swapped.
     */
    public SelectTaskBinding(@NonNull NestedScrollView root, @NonNull ImageButton sheetClose, @NonNull TextView taskTitle, @NonNull SwitchMaterial favoriteSwitch, @NonNull SwitchMaterial reminderSwitch, @NonNull ConstraintLayout titleBackground) {
        this.root = root;
        this.sheetClose = sheetClose;
        this.taskTitle = taskTitle;
        this.favoriteSwitch = favoriteSwitch;
        this.reminderSwitch = reminderSwitch;
        this.titleBackground = titleBackground;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static SelectTaskBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent so the root gets layout params that fit it, but attached
        // only on request; SelectTaskSheet passes false and leaves attaching to the fragment.
        View root = inflater.inflate(R.layout.select_task_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view missing from the layout.
     */
    @NonNull
    public static SelectTaskBinding bind(@NonNull View rootView) {
        // After a break this still holds the id last looked up, the one that was not found.
        int id;
        missingId:
        {
            id = R.id.sheetClose;
            ImageButton sheetClose = ViewFinder.findChildViewById(id, rootView);
            if (sheetClose == null) break missingId;

            id = R.id.taskTitle;
            TextView taskTitle = ViewFinder.findChildViewById(id, rootView);
            if (taskTitle == null) break missingId;

            id = R.id.favoriteSwitch;
            SwitchMaterial favoriteSwitch = ViewFinder.findChildViewById(id, rootView);
            if (favoriteSwitch == null) break missingId;

            id = R.id.reminderSwitch;
            SwitchMaterial reminderSwitch = ViewFinder.findChildViewById(id, rootView);
            if (reminderSwitch == null) break missingId;

            id = R.id.titleBackground;
            ConstraintLayout titleBackground = ViewFinder.findChildViewById(id, rootView);
            if (titleBackground == null) break missingId;

            // Reached only when all five views exist; the root cast throws ClassCastException for
            // any top view that is not a NestedScrollView.
            return new SelectTaskBinding((NestedScrollView) rootView, sheetClose, taskTitle, favoriteSwitch, reminderSwitch, titleBackground);
        }
        // The message carries the full resource name of the missing id, so a layout edit that
        // drops or renames one of these views is easy to trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
