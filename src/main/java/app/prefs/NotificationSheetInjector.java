package app.prefs;

import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;

/** Injector implemented by the Hilt component. */
public interface NotificationSheetInjector {
	/**
	 * Called once per sheet instance, from NotificationSheetBase.onAttach.
	 */
	void inject(NotificationBottomSheet bottomSheet);
}
