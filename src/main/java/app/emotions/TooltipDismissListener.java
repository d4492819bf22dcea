/*
 * Prompt-state listener that calls the activity's showFirstTimeInfo, passing the activity itself,
 * when the prompt reports state 4 or 6; any exception from that call is swallowed.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import kotlin.jvm.internal.Intrinsics;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public final class TooltipDismissListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    public final AddOrEditEmotionActivity activity;

    public TooltipDismissListener(AddOrEditEmotionActivity addOrEditEmotionActivity) {
        this.activity = addOrEditEmotionActivity;
    }

    @Override
    public final void onPromptStateChanged(MaterialTapTargetPrompt tooltip, int i) {
        // Only the prompt is null-checked; it is otherwise unused.
        Intrinsics.checkNotNullParameter(tooltip, "<anonymous parameter 0>");
        if (i == 4 || i == 6) {
            try {
                this.activity.showFirstTimeInfo(this.activity);
            } catch (Exception unused) {
            }
        }
    }
}
