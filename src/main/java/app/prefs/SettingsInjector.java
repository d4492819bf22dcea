package app.prefs;

import com.syvonix.winyourday.ui.settings.SettingsFragment;

/** Injector implemented by the Hilt component. */
public interface SettingsInjector {
	/**
	 * Called once per fragment, from SettingsFragmentBase.onAttach.
	 */
	void inject(SettingsFragment settingsFragment);
}
