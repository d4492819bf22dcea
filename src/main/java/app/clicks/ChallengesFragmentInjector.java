/*
 * Declares the hook whose inject method supplies ChallengesFragment's dependencies.
 */
package app.clicks;

import com.syvonix.winyourday.ui.challenges.ChallengesFragment;

public interface ChallengesFragmentInjector {
    void inject(ChallengesFragment fragment);
}
