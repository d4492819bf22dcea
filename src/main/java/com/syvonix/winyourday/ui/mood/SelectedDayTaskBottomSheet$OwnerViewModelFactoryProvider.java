/*
 * Zero-argument function that picks the factory for the fragment-scoped AddTodayMoodViewModel: the
 * lazy owner's default factory when it has one, otherwise the fragment's own default factory.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class SelectedDayTaskBottomSheet$OwnerViewModelFactoryProvider extends Lambda implements Function0 {
    /**
     * The fragment is the fallback source of a factory when the owner cannot supply one.
     */
    public final Fragment fragment;
    public final Lazy owner;

    public SelectedDayTaskBottomSheet$OwnerViewModelFactoryProvider(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.owner = lazy;
    }

    @Override // functions.Function0
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.owner.getValue());
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        // Both cases fall back to the fragment: the owner does not implement
        // HasDefaultViewModelProviderFactory, or its factory is null. The sheet sets up the owner
        // as itself, a Fragment, so that owner's own factory is taken.
        if (hasDefaultViewModelProviderFactory == null || (defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory()) == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // Throws if the chosen factory is still null.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
