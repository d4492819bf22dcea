package ui.slideshow;

/**
 * HiltBottomSheetFragment casts the sheet's generated component to this type. Its single method
 * takes no sheet argument.
 */
public interface RecurringBottomSheetInjector {
    void inject();
}
