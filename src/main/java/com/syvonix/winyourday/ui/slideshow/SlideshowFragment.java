/*
 * Shows a swipeable slideshow of two slide fragments in a ViewPager2. onCreateView inflates the
 * layout, finds the pager by id, builds FragmentSlideshowBinding by hand, and attaches a
 * SlideShowPagerAdapter tied to this fragment's child fragment manager and lifecycle.
 * onDestroyView drops the binding and the adapter, and the next onCreateView rebuilds both.
 */
package com.syvonix.winyourday.ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.syvonix.winyourday.R;

import java.util.ArrayList;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

import layouts.FragmentSlideshowBinding;

import ui.slideshow.FirstSlideFragment;
import ui.slideshow.SlideShowPagerAdapter;
import ui.slideshow.ThirdSlideFragment;

import app.util.ViewFinder;

public final class SlideshowFragment extends Fragment {

    public FragmentSlideshowBinding binding;

    public SlideShowPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_slideshow, container, false);
        // view_pager must be present in fragment_slideshow, otherwise the exception below names
        // the missing id resource.
        ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(R.id.view_pager, root);
        if (viewPager == null) {
            int id = R.id.view_pager;
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root to be a ConstraintLayout, and a different root type
        // throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        binding = new FragmentSlideshowBinding(constraintLayout, viewPager);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");

        // Page order is FirstSlideFragment at position 0 and ThirdSlideFragment at position 1, and
        // new instances are made on each view creation.
        Object[] arrayOfFragments = new Fragment[]{new FirstSlideFragment(), new ThirdSlideFragment()};
        ArrayList pagerData = new ArrayList<>(Arrays.asList(arrayOfFragments));

        // The child manager and this fragment's lifecycle put the pages under this fragment rather
        // than the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // An offscreen limit of 4 is more than the two pages, so once the pager is laid out both
        // pages are kept created.
        pagerAdapter = new SlideShowPagerAdapter(pagerData, fragmentManager, lifecycle);
        ((ViewPager2) binding.pager).setOffscreenPageLimit(4);
        ((ViewPager2) binding.pager).setAdapter(pagerAdapter);

        // Returns the same root view that the binding wraps.
        return constraintLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are cleared so the fragment holds no views between onDestroyView and the next
        // onCreateView.
        pagerAdapter = null;
        binding = null;
    }
}
