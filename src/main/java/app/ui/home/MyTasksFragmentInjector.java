/*
 * Injection entry point that the Hilt base casts its component to for MyTasksFragment.
 */
package app.ui.home;

import com.syvonix.winyourday.ui.home.MyTasksFragment;

public interface MyTasksFragmentInjector {
  void injectMyTasksFragment(MyTasksFragment myTasksFragment);
}
