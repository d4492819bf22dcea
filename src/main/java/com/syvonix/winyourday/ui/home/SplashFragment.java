/*
 * Inflates the splash layout and, once the view exists, schedules SplashRunnable, given this
 * fragment, to run on the main thread two seconds later.
 */
package com.syvonix.winyourday.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import bindings.SplashBinding;

public final class SplashFragment extends Fragment {

    public static final int INITIAL_STATE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {

        // The binding's root view is the layout's ConstraintLayout and serves as the fragment's
        // view.
        return (ConstraintLayout) SplashBinding.inflate(inflater, container).root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The main-looper Handler runs the runnable on the UI thread, and the delay is in
        // milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(13, this), 2000);
    }

}
