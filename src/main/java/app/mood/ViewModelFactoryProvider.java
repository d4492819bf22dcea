/*
 * Returns the hosting activity's default ViewModelProvider.Factory on invoke, so
 * MoodSettingsBottomSheet's view model is built by that factory; needs an attached fragment.
 */
package app.mood;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    private final Fragment fragment;
    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
