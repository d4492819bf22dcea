package app.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.syvonix.winyourday.R;

/**
 * View lookups of the bindings and screens.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * The view with this id under root (root included), or null. Arguments in the order the
     * bindings pass them.
     */
    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * The navigation controller of the activity's main nav host fragment.
     */
    public static NavController findNavController(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        return ((NavHostFragment) host).getNavController();
    }
}
