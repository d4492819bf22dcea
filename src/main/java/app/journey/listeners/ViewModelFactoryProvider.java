/*
 * Supplies the hosting activity's default view model factory as a no-argument Kotlin function, for
 * use by a fragment's view model lazy.
 */
package app.journey.listeners;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Throws if the fragment is not attached when the view model is first requested.
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
