/*
 * Returns the host activity's default view-model creation extras, so the sheet's emotions view
 * model is built with the activity's extras when first accessed.
 */
package app.journey.listeners;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class EmotionsExtrasProvider extends Lambda implements Function0 {

    private final Fragment fragment;

    public EmotionsExtrasProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
