/*
 * Returns the host activity's default view-model factory when invoked, so the sheet's emotions
 * view model is created by the activity's factory rather than the fragment's.
 */
package app.journey.listeners;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class EmotionsFactoryProvider extends Lambda implements Function0 {

    private final Fragment fragment;

    public EmotionsFactoryProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
