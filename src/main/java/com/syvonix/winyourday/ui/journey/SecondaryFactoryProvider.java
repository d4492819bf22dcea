/*
 * Hands the activity's default view model factory to the lazy emotions view model in
 * AddEmotionReactionActivity when that view model is first resolved.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Factory provider
public final class SecondaryFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public SecondaryFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        // Throws if the activity returns a null factory, naming the expression in the message.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
