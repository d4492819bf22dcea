/*
 * Builds a list of journey items for one day from the ownJourney table and posts it through
 * mutableEntries. The view model joins the database's listeners in its constructor and leaves them
 * in onCleared. onExit does all the work on whatever thread calls it: it sets the day bounds on
 * the shared calendar and queries rows with emotion 0 inside them, newest first. It then parses
 * each row's colon-separated association ids and joins free text that is split across several rows
 * back into one item. Nothing loads at construction, so mutableEntries has no value until the
 * first onExit.
 */
package com.syvonix.winyourday.ui.emotions;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.EmotionJourneyItem;
import app.data.TaskDatabase;

import kotlin.collections.CollectionsKt;

import app.util.DateFormatter;

import app.util.Logger;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class EmotionDayViewModel extends ViewModel
        implements DayEventListener {

    public final TaskDatabase dataBase;

    /**
     * Captured once at construction and reused by every onExit, which rewrites only time fields,
     * so the date part stays the one taken when the view model was built.
     */
    public final Calendar calendar;

    public final MutableLiveData<List<EmotionJourneyItem>> mutableEntries;


    public EmotionDayViewModel(final TaskDatabase dataBaseHandler) {
        dataBase = dataBaseHandler;
        Calendar calendar = Calendar.getInstance(Locale.US);
        this.calendar = calendar;
        mutableEntries = new MutableLiveData<>();
        dataBaseHandler.listeners.add(this);
    }

    @Override
    public final void onCleared() {
        dataBase.listeners.remove(this);
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");
        Calendar calendar1 = calendar;
        long startDate;
        long endDate;
        // bounds of the current day
        calendar1.set(11, 0);
        calendar1.set(12, 0);
        startDate = DateFormatter.clearSecondsAndMillis(calendar1);
        // End is 23:59:59.000. The query compares with strict > and <, so a row dated exactly at
        // startDate or endDate is left out, and so is one at 23:59:59.500.
        calendar1.set(11, 23);
        calendar1.set(12, 59);
        calendar1.set(13, 59);
        calendar1.set(14, 0);
        endDate = calendar1.getTimeInMillis();

        final ArrayList<EmotionJourneyItem> entries
                = new ArrayList<>();
        int itemIndex;
        int count;
        EmotionJourneyItem item;
        List<Long> associationsPrimary;
        List<Long> associationsSecondary;
        String reason;
        String freeText;
        String associationPrimaryEmojis;
        String associationSecondaryEmojis;
        boolean isPrimary;
        long itemGroup;
        // Declared outside the loop so pieces of one split text can build up across rows; it is
        // reset after each group completes.
        String wholeFreeText = "";
        long entryId;
        long date;
        long emotion;
        int emotionStrength;
        long length;

        // Only the two long bounds are joined into the SQL. Joining pieces below relies on rows of
        // one split text arriving one after another in this date order.
        Cursor cursor = dataBase.getReadableDatabase().rawQuery(
                "select * from ownJourney where emotion=0 and date>"
                        + startDate + " and date<" + endDate
                        + " ORDER BY date DESC",
                null);
        // A null or empty cursor leaves the list empty, and an empty list is still posted.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Reset for each row so a row without associations does not keep the previous
                // row's ids.
                associationsPrimary = CollectionsKt.emptyList();
                associationsSecondary = CollectionsKt.emptyList();
                emotion = cursor.getLong(cursor.getColumnIndex("emotion"));
                reason = cursor.getString(cursor.getColumnIndex(
                                "reason"));
                // Case-sensitive replacement of the stored marker text "HEITTO" with an
                // apostrophe, done for reason and free text.
                reason = StringsKt.replace(reason, "HEITTO", "'", false);
                freeText = cursor.getString(cursor.getColumnIndex("free_text"));
                freeText = StringsKt.replace(freeText, "HEITTO", "'", false);
                emotionStrength = cursor.getInt(cursor.getColumnIndex("emotion_strength"));
                length = cursor.getLong(cursor.getColumnIndex("length"));
                isPrimary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                entryId = cursor.getLong(
                        cursor.getColumnIndex("entry_id"));
                date = cursor.getLong(
                        cursor.getColumnIndex("date"));
                itemIndex = cursor.getInt(
                        cursor.getColumnIndex("itemIndex"));
                count = cursor.getInt(
                        cursor.getColumnIndex("count"));
                itemGroup = cursor.getInt(
                        cursor.getColumnIndex("itemGroup"));
                associationPrimaryEmojis =
                        cursor.getString(cursor.getColumnIndex("associationPrimary"));
                try {
                    // For example " 3:17 " is trimmed to "3:17", split into "3" and "17" and
                    // parsed to 3 and 17. A null string, or any piece that fails to parse (such as
                    // the empty piece after a trailing colon), lands in the catch and gives an
                    // empty list for the whole row.
                    if (associationPrimaryEmojis.length() > 0) {
                        List<String> strings
                                = StringsKt.split(StringsKt.trim(associationPrimaryEmojis), new String[]{":"}, false, 0);
                        associationsPrimary = new ArrayList<>(
                                CollectionsKt.collectionSizeOrDefault(strings, 10));
                        for (String association : strings) {
                            associationsPrimary.add(Long.parseLong(association));
                        }
                    }
                } catch (Exception e) {
                    associationsPrimary = CollectionsKt.emptyList();
                }


                associationSecondaryEmojis =
                        cursor.getString(cursor.getColumnIndex("associationSecondary"));
                try {
                    // Same parsing and fallback rule as the primary list.
                    if (associationSecondaryEmojis.length() > 0) {
                        List<String> strings
                                = StringsKt.split(StringsKt.trim(associationSecondaryEmojis), new String[]{":"}, false, 0);
                        associationsSecondary = new ArrayList<>(
                                CollectionsKt.collectionSizeOrDefault(strings, 10));
                        for (String association : strings) {
                            associationsSecondary.add(Long.parseLong(association));
                        }
                    }
                } catch (Exception e) {
                    associationsSecondary = CollectionsKt.emptyList();
                }

                // long free texts are stored in several rows and joined here
                if (itemIndex == 0 && count <= 1) {
                    item = new EmotionJourneyItem(
                            emotion,
                            entryId,
                            emotionStrength,
                            isPrimary,
                            reason,
                            date,
                            freeText,
                            length,
                            (int) itemGroup,
                            associationsPrimary,
                            associationsSecondary);
                    entries.add(item);
                } else {
                    ++itemIndex;
                    if (itemIndex == count) {
                        String wholeString = wholeFreeText + freeText;
                        {
                            item = new EmotionJourneyItem(
                                    emotion,
                                    entryId,
                                    emotionStrength,
                                    isPrimary,
                                    reason,
                                    date,
                                    wholeString,
                                    length,
                                    (int) itemGroup,
                                    associationsPrimary,
                                    associationsSecondary);
                            entries.add(item);
                        }
                        // Cleared so the next split group starts from empty text.
                        wholeFreeText = "";
                    } else {
                        wholeFreeText += freeText;
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // A new list is posted on each call, and postValue allows this from a background thread.
        mutableEntries.postValue(entries);
    }

}
