/*
 * A zero-argument function that returns the host activity's default ViewModelProvider.Factory, so
 * models requested through it are built the way the activity would build them.
 * FragmentSlideRecurringBottomSheet pairs it with ViewModelStoreProvider and
 * CreationExtrasProvider.
 */
package com.syvonix.winyourday.ui.slideshow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws when the fragment is not attached, which is why the call is made
        // only when the lazy model is first read.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
