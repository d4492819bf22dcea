package app.clicks;

import android.content.DialogInterface;

import androidx.navigation.fragment.NavHostFragment;

import app.data.TaskDatabase;
import app.util.Logger;

import com.syvonix.winyourday.ui.challenges.ChallengeInfoFragment;

/**
 * Positive button of the "remove challenge" dialog: deletes the shown challenge with its task days
 * and its reminder, then leaves the info screen.
 */
public final class ChallengeDeleteClickListener implements DialogInterface.OnClickListener {
    public final ChallengeInfoFragment fragment;

    public ChallengeDeleteClickListener(ChallengeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        long challengeId = fragment.getChallengeInfoViewModel().challengeId;
        TaskDatabase database = fragment.getDataBaseHandler();
        database.deleteActiveAlarm(challengeId);
        database.deleteChallenge(challengeId);
        try {
            NavHostFragment.findNavController(fragment).navigateUp();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
