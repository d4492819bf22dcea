/*
 * Returns the hosting activity's ViewModelStore on invoke, which scopes MoodSettingsBottomSheet's
 * view model to the activity rather than the sheet; needs an attached fragment.
 */
package app.mood;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    private final Fragment fragment;
    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        return fragment.requireActivity().getViewModelStore();
    }
}
