package app.clicks;

import com.syvonix.winyourday.ui.challenges.SelectTaskForChallengeFragment;

/**
 * Injector for {@link SelectTaskForChallengeFragment}, obtained from the fragment's generated component.
 */
public interface SelectTaskInjector {
    /**
     * Injects the dependencies of the given fragment.
     *
     * @param fragment fragment to inject
     */
    void injectFragment(SelectTaskForChallengeFragment fragment);
}
