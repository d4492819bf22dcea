/*
 * Injection entry point that the Hilt base casts its component to for HomeFragment.
 */
package app.ui.home;

import com.syvonix.winyourday.ui.home.HomeFragment;

public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment home);
}
