/*
 * Injection entry point that HiltInjectCallback casts the generated component to.
 */
package app.premium;

import com.syvonix.winyourday.ui.premium.GoPremiumActivity;

public interface PremiumInjector {
    void inject(GoPremiumActivity activity);
}
