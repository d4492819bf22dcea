/*
 * Declares the hook whose inject method supplies the add-or-edit challenge fragment's
 * dependencies.
 */
package app.clicks;

import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;

public interface AddOrEditChallengeFragmentInjector {
    void inject(AddOrEditChallengeFragment fragment);
}
