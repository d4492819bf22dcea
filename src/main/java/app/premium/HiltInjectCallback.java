/*
 * Listener that runs the host activity's field injection when its context becomes available. It
 * casts the generated component to PremiumInjector and the host to GoPremiumActivity, so any other
 * host subclass fails with a ClassCastException.
 */
package app.premium;

import com.syvonix.winyourday.ui.premium.GoPremiumActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltInjectCallback implements OnContextAvailableListener {
    public final HiltBaseActivity host;

    public HiltInjectCallback(final HiltBaseActivity host) {
        this.host = host;
    }

    // Injects the activity only once, when its context becomes available
    @Override
    public final void onContextAvailable(Context context) {
        final HiltBaseActivity injected = host;
        if (!injected.injected) {
            injected.injected = true;
            ((PremiumInjector)injected.generatedComponent()).inject((GoPremiumActivity) injected);
        }
    }
}
