/*
 * Supplies this activity's default view model creation extras to the lazy journey view model in
 * AddEmotionReactionActivity; each call reads them from the activity again.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Extras provider
public final class PrimaryExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public PrimaryExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
