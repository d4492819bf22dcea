/*
 * Injection contract that HiltBaseFragment casts its generated component to before it injects a
 * SelectEmotionFragment.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.SelectEmotionFragment;

public interface SelectEmotionFragmentInjector {

    void injectFragment(SelectEmotionFragment fragment);
}
