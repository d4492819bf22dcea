package app.prefs;

/** Injector implemented by the Hilt component. */
public interface ComponentInjector {
	
	/**
	 * Called at most once per fragment, from the base class onAttach.
	 */
	void inject();
	
}
