package app.clicklisteners;

import com.syvonix.winyourday.WinYourDayApplication;

/**
 * HiltApplication.onCreate reaches this by casting its component; AppComponent implements it.
 */
public interface ApplicationInjector {
  /** Injects the Hilt fields in {@link WinYourDayApplication}. */
  void injectApplication(WinYourDayApplication winYourDayApplication);
}
