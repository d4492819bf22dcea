/*
 * Shows the task list for a new challenge and turns a tap on a task into the challenge editor.
 * Items come from LiveData in this fragment's own SelectTaskForChallengeViewModel and are pushed
 * into SelectTaskAdapter on each change. The adapter's three callbacks open the emotion editor,
 * open the premium screen, or write the chosen task into the shared AddOrEditChallengeViewModel
 * and navigate.
 */
package com.syvonix.winyourday.ui.challenges;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.premium.GoPremiumActivity;
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import app.clicks.SelectTaskAdapter;
import app.clicks.SelectTaskBaseFragment;
import app.data.TaskDatabase;
import app.util.Logger;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * First step of a new challenge (actionSelectChallenge): the task list (favourites for premium
 * users, then all tasks). Tapping a task puts it into the shared AddOrEditChallengeViewModel and
 * replaces this screen with the challenge editor (nav_add_challenge).
 */
public final class SelectTaskForChallengeFragment extends SelectTaskBaseFragment {
    /** Injected by the fragment component. */
    public TaskDatabase dataBaseHandler;

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    public RecyclerView list;
    public SelectTaskAdapter adapter;

    /**
     * Built with the same three providers as the editor fragment's lazy, so the chosen task
     * reaches the editor through it.
     */
    private final ViewModelLazy addOrEditViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(AddOrEditChallengeViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this),
            new ViewModelCreationExtrasProvider(this));

    /**
     * Scoped to this fragment's own store, so each call gets the instance already created there.
     */
    public final SelectTaskForChallengeViewModel getViewModel() {
        return new ViewModelProvider(this).get(SelectTaskForChallengeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_task_for_challenge, container, false);
        list = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SelectTaskAdapter(
                () -> {
                    startActivity(AddOrEditEmotionActivity.IntentBuilder.INSTANCE.createIntent(requireContext(), 0L));
                    return Unit.INSTANCE;
                },
                () -> {
                    startActivity(new Intent(requireContext(), GoPremiumActivity.class));
                    return Unit.INSTANCE;
                },
                task -> {
                    AddOrEditChallengeViewModel viewModel = (AddOrEditChallengeViewModel) addOrEditViewModel.getValue();
                    // Reset first so nothing from an earlier challenge remains. challengeId is
                    // then set to the task's createdId, and the task is stored for the editor.
                    viewModel.reset();
                    viewModel.challengeId = task.createdId;
                    viewModel.task = task;
                    openEditor();
                    return Unit.INSTANCE;
                });
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Observed with the view's lifecycle, so updates stop once the view is destroyed, and the
        // adapter is refilled from each new snapshot.
        getViewModel().taskDataLiveData.observe(getViewLifecycleOwner(),
                (TaskSelectionAdapter.TaskSnapshot snapshot) -> adapter.updateItems(requireContext(), snapshot));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
    }

    private void openEditor() {
        try {
            NavController navController = NavHostFragment.findNavController(this);
            // A null current destination gives 0 as the pop-up target.
            int current = navController.getCurrentDestination() == null ? 0 : navController.getCurrentDestination().getId();
            // popUpTo the current destination, inclusive, removes this screen from the back stack,
            // so going back from the editor skips the task list.
            navController.navigate(R.id.nav_add_challenge, null,
                    new NavOptions.Builder().setPopUpTo(current, true).build());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
