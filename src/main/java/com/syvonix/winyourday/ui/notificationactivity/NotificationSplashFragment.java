/*
 * Shows the splash layout and, once its view exists, posts a delayed callback that holds this
 * fragment. A new Handler on the main looper runs that callback on the UI thread after the delay.
 */
package com.syvonix.winyourday.ui.notificationactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.clicks.PostedRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import bindings.SplashBinding;

public final class NotificationSplashFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding object is not kept; only its root view is returned.
        ConstraintLayout root = (ConstraintLayout) SplashBinding.inflate(inflater, container).root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Continues after a two second delay on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(new PostedRunnable(13, this), 2000L);
    }
}
