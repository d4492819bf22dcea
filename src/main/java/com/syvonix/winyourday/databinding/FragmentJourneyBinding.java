/*
 * Finds the journey screen's RecyclerView and its empty-state text under a FrameLayout root and
 * holds them. bind looks both up in a fixed order and fails at once on the first absent id.
 */
package com.syvonix.winyourday.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

/**
 * Binding of fragment_journey: the list of past days and the text shown while it is empty.
 */
public final class FragmentJourneyBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView taskList;

    @NonNull
    public final MaterialTextView tasksNotFoundYet;

    public FragmentJourneyBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView taskList, @NonNull MaterialTextView tasksNotFoundYet) {
        this.rootView = rootView;
        this.taskList = taskList;
        this.tasksNotFoundYet = tasksNotFoundYet;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first view that is missing.
     */
    @NonNull
    public static FragmentJourneyBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets either failed lookup jump past the return with id still set to
        // the view it was looking for. For example, a missing tasksNotFoundYet leaves id at
        // R.id.tasksNotFoundYet, and the message names that id.
        missingId:
        {
            id = R.id.taskList;
            RecyclerView taskList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (taskList == null) break missingId;

            id = R.id.tasksNotFoundYet;
            MaterialTextView tasksNotFoundYet = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (tasksNotFoundYet == null) break missingId;

            // The root is cast to FrameLayout, and any other root type throws ClassCastException.
            return new FragmentJourneyBinding((FrameLayout) rootView, taskList, tasksNotFoundYet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
