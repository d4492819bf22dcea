/*
 * Cast target for the generated component; HiltBottomSheetBase calls its single method once on
 * attach.
 */
package app.picker;

public interface SheetInjector {
    void injectEmojiSheetFragment();
}
