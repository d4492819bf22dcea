package ui.likeprompt;

/**
 * The Hilt base of DoYouLikeAppFragment casts the fragment's generated component to this type to
 * inject it.
 */
public interface FragmentInjector {
    void inject(DoYouLikeAppFragment fragment);
}
