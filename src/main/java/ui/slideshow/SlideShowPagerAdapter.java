/*
 * Pager adapter over a caller-supplied list of fragment instances: the page count is the list
 * size, and page n is the nth fragment.
 */
package ui.slideshow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class SlideShowPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<Fragment> fragments;

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance itself; a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public SlideShowPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fragmentManager, Lifecycle lifecycleOwner) {
        super(fragmentManager, lifecycleOwner);
        this.fragments = fragments;
    }
}
