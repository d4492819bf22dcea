package app.dialogs;

import com.syvonix.winyourday.ui.sortemotionlist.SortEmotionsFragment;

/**
 * The Hilt base of SortEmotionsFragment casts the fragment's generated component to this type to
 * inject it.
 */
public interface DialogFragmentInjector {
    void inject(SortEmotionsFragment fragment);
}
