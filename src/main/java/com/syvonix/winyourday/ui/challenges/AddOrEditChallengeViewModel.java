/*
 * Holds the state of the challenge add/edit screen: the challenge and task being edited, the
 * selected tab, and start and end calendars. Data loads lazily from TaskDatabase, keyed by
 * editingId when editing or by challengeId otherwise, and stays cached until reset. The model
 * registers as a database listener on creation and unregisters in onCleared.
 */
package com.syvonix.winyourday.ui.challenges;

import androidx.lifecycle.ViewModel;

import app.data.ChallengeData;
import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.util.Logger;

import java.util.Calendar;
import java.util.Locale;

public final class AddOrEditChallengeViewModel extends ViewModel implements DayEventListener {
    public ChallengeData challenge;
    public long challengeId = 0;
    public final TaskDatabase dataBaseHandler;
    public Calendar endCalendar;
    public long editingId = 0;
    public int selectedTab = 1;
    public Calendar startCalendar;
    public TaskData task;

    public AddOrEditChallengeViewModel(TaskDatabase dataBaseHandler2) {
        Intrinsics.checkNotNullParameter(dataBaseHandler2, "dataBaseHandler");
        this.dataBaseHandler = dataBaseHandler2;
        // Fields 13 and 14 are Calendar.SECOND and Calendar.MILLISECOND, so both calendars start
        // with zero seconds and milliseconds; reset builds them the same way.
        Calendar createCalendar = FragmentExtensions.createCalendar(Locale.US, 11, 0, 12, 0);
        createCalendar.set(13, 0);
        createCalendar.set(14, 0);
        this.startCalendar = createCalendar;
        Calendar createCalendar2 = FragmentExtensions.createCalendar(Locale.US, 11, 0, 12, 0);
        createCalendar2.set(13, 0);
        createCalendar2.set(14, 0);
        this.endCalendar = createCalendar2;
        dataBaseHandler2.listeners.add(this);
    }

    @Override
    public final void onCleared() {
        this.dataBaseHandler.listeners.remove(this);
    }

    /**
     * Restores the construction-time defaults but leaves the listener registration as it is, since
     * the model stays registered.
     */
    public final void reset() {
        this.challengeId = 0;
        this.editingId = 0;
        this.challenge = null;
        this.task = null;
        this.selectedTab = 1;
        Calendar createCalendar = FragmentExtensions.createCalendar(Locale.US, 11, 0, 12, 0);
        createCalendar.set(13, 0);
        createCalendar.set(14, 0);
        this.startCalendar = createCalendar;
        Calendar createCalendar2 = FragmentExtensions.createCalendar(Locale.US, 11, 0, 12, 0);
        createCalendar2.set(13, 0);
        createCalendar2.set(14, 0);
        this.endCalendar = createCalendar2;
    }

    public final ChallengeData getChallenge() {
        // Loads only while editing and not yet cached. The calendars take the stored dates only on
        // that first load, so later edits to them survive further calls; a null result is retried
        // on the next call.
        if (this.editingId != 0 && this.challenge == null) {
            ChallengeData challenge2 = this.dataBaseHandler.getChallenge(this.editingId);
            this.challenge = challenge2;
            if (challenge2 != null) {
                this.endCalendar.setTimeInMillis(challenge2.endDate);
                this.startCalendar.setTimeInMillis(challenge2.startDate);
            }
        }
        return this.challenge;
    }

    public final TaskData getTask() {
        if (this.task == null) {
            // Editing uses the task tied to editingId; a new challenge looks its task up by
            // challengeId instead. A null result isn't cached.
            this.task = this.editingId != 0 ? this.dataBaseHandler.getTaskForChallenge(this.editingId) : TaskDatabase.findTaskByCreated(this.dataBaseHandler, this.challengeId);
        }
        return this.task;
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");
    }
}
