package app.clicklisteners;

import app.base.BaseComponentInjector;

/**
 * Only joins fragment injector interfaces; a subclass implements them all.
 */
public abstract class FragmentComponentBase implements BaseComponentInjector, c8.a_2 {
}
