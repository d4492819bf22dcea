/*
 * Receives each emotion list the fragment's observer gets and hands it to the fragment's adapter,
 * returning Unit as a Kotlin one-argument function must.
 */
package com.syvonix.winyourday.ui.journey;

import app.journey.listeners.AssociatedEmotionAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Passes each emitted emotion list on to the fragment's adapter.
public final class EmotionsListConsumer extends Lambda implements Function1 {
    public final SelectAssociatedEmotionsFragment fragment;

    public EmotionsListConsumer(SelectAssociatedEmotionsFragment selectAssociatedEmotionsFragment) {
        super(1);
        this.fragment = selectAssociatedEmotionsFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument is cast unchecked to a raw List, so any other value type throws
        // ClassCastException.
        List list = (List) p1;
        AssociatedEmotionAdapter associatedEmotionAdapter = this.fragment.adapter;
        // The adapter is assigned in onCreateView before the observer is registered; if it is
        // still null this throws, naming adapter.
        if (associatedEmotionAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // A null list throws here, before the adapter is touched.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        associatedEmotionAdapter.updateItems(list);
        return Unit.INSTANCE;
    }
}
