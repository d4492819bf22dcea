/*
 * Waits for a tap-target prompt to reach state 4 or 6 and then asks the held activity to show its
 * tab tip. An exception thrown while showing that tip is caught and dropped, so the tip sequence
 * just stops there.
 */
package app.emotions;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import kotlin.jvm.internal.Intrinsics;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public final class ExitDialogCallback implements MaterialTapTargetPrompt.PromptStateChangeListener
{
    public final AddOrEditEmotionActivity activity;

    public ExitDialogCallback(final AddOrEditEmotionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPromptStateChanged(final MaterialTapTargetPrompt tooltip, final int action)
    {
        long id = AddOrEditEmotionActivity.NO_ID;
        AddOrEditEmotionActivity aoeea3 = activity;
        Intrinsics.checkNotNullParameter(aoeea3, "this$0");
        Intrinsics.checkNotNullParameter(tooltip, "<anonymous parameter 0>");

        // Only states 4 and 6 continue. Every other state change returns here without doing
        // anything.
        if (action != 4)
        {
            if (action != 6)
            {
                return;
            }
        }
        try
        {
            aoeea3.showTabTip();
        }
        catch (java.lang.Exception e)
        {
        }
    }
}
