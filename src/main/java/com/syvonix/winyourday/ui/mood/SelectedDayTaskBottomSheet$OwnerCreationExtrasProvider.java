/*
 * Zero-argument function that supplies creation extras for the fragment-scoped
 * AddTodayMoodViewModel: it resolves the shared lazy owner and uses that owner's default extras
 * when the owner offers them.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class SelectedDayTaskBottomSheet$OwnerCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy owner;

    public SelectedDayTaskBottomSheet$OwnerCreationExtrasProvider(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

    @Override // functions.Function0
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // Reading the Lazy resolves the owner on first use, and the store and factory providers
        // share the same Lazy, so all three work with one owner.
        ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.owner.getValue());
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        CreationExtras creationExtras = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : null;
        // An owner without default extras, or one that returns null, gives CreationExtras.Empty,
        // so this function never returns null.
        return creationExtras == null ? CreationExtras.Empty.INSTANCE : creationExtras;
    }
}
