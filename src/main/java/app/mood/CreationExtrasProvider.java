/*
 * Returns the hosting activity's default CreationExtras on invoke, for the lazy view model in
 * MoodSettingsBottomSheet; requireActivity throws if the fragment is detached then.
 */
package app.mood;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    private final Fragment fragment;
    public CreationExtrasProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
