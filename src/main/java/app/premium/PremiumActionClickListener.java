/*
 * Click handler for GoPremiumActivity's two actions, selected by actionIndex.
 */
package app.premium;

import android.view.View;

import com.syvonix.winyourday.ui.premium.GoPremiumActivity;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class PremiumActionClickListener implements View.OnClickListener {
        public final int actionIndex;
        public final GoPremiumActivity activity;

        public PremiumActionClickListener(GoPremiumActivity activity, int actionIndex) {
            this.actionIndex = actionIndex;
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // Index 0 starts the subscribe coroutine on the main dispatcher in the activity's
            // lifecycle scope, so the coroutine is cancelled when the activity is destroyed; every
            // other index closes the activity.
            switch (actionIndex) {
                case 0:
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new GoPremiumActivity.SubscribeCoroutine(activity, null));
                    return;
                default:
                    activity.finish();
                    return;
            }
        }
    }
