package ui.slideshow;

/**
 * The component returned by generatedComponent() in HiltBottomSheetFragment is cast to this type.
 * FragmentSlideRecurringBottomSheet has no injected fields, so inject() takes no argument.
 */
public interface RecurringBottomSheetInjector {
    void inject();
}
