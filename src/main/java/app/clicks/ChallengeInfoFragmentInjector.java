/*
 * Declares the hook whose inject method supplies ChallengeInfoFragment's dependencies.
 */
package app.clicks;

import com.syvonix.winyourday.ui.challenges.ChallengeInfoFragment;

public interface ChallengeInfoFragmentInjector {
    void inject(ChallengeInfoFragment fragment);
}
