/*
 * Shows the emotion list for reordering, with a three-button toggle group that chooses the sort
 * mode. onCreateView binds the layout, checks the button matching the saved order preference, and
 * wires an adapter and a drag helper to the list. It also observes the emotions of an
 * activity-scoped GetEmotionsViewModel. showEmotions sorts a given list by the checked button and
 * hands it to the adapter, and startDrag switches to the custom button before dragging a row.
 * binding exists only between onCreateView and onDestroyView, so every method that reads it must
 * run while the view is alive.
 */
package com.syvonix.winyourday.ui.sortemotionlist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.collections.CollectionsKt;

import androidx.core.view.GestureDetectorCompat;

import app.prefs.AppPreferences;


import m7.BaseFragment;
import m7.DragStarter;
import m7.EmotionDragCallback;
import m7.EmotionSortAdapter;
import m7.EmotionViewHolder;
import m7.ShowEmotionsConsumer;

import app.clicklisteners.SwitchClickListener;

import app.binding.FragmentSortEmotionsBinding;

import app.util.ViewFinder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.syvonix.winyourday.MainActivity;

import app.emotions.ToggleCheckListener;

import app.data.TaskData;
import app.data.TaskDatabase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SortEmotionsFragment extends BaseFragment implements DragStarter {

    public static final int SORT_MODE_DEFAULT = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView; every use first passes it through
     * checkNotNull, which throws once the view is gone.
     */
    public FragmentSortEmotionsBinding binding;
    public EmotionSortAdapter adapter;
    /**
     * Must be assigned before onCreateView, which throws an uninitialized property exception when
     * it builds the adapter without it.
     */
    public TaskDatabase dataBaseHandler;
    /**
     * All three producers read from the host activity, so this GetEmotionsViewModel is shared with
     * the activity rather than owned by the fragment; it is created on the first getValue.
     */
    public final ViewModelLazy viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GetEmotionsViewModel.class),
            new FragmentViewModelStoreProducer(this), new FragmentCreationExtrasProducer(this),
            new FragmentViewModelFactoryProducer(this));
    /**
     * Null until onCreateView builds it, so startDrag checks it before use.
     */
    public ItemTouchHelper itemTouchHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sort_emotions, container, false);
        // Names the first required view not found; each failed lookup below overwrites it, and
        // control then falls through to the exception at the end.
        int missingId = R.id.alphabetic;
        MaterialButton alphabetic = (MaterialButton) ViewFinder.findChildViewById(R.id.alphabetic, view);
        if (alphabetic != null) {
            MaterialButton custom = (MaterialButton) ViewFinder.findChildViewById(R.id.custom, view);
            if (custom != null) {
                RecyclerView emotionList = (RecyclerView) ViewFinder.findChildViewById(R.id.emotionList, view);
                if (emotionList != null) {
                    MaterialButton lastUsed = (MaterialButton) ViewFinder.findChildViewById(R.id.last_used, view);
                    if (lastUsed != null) {
                        MaterialButtonToggleGroup toggleButtonGroup = (MaterialButtonToggleGroup) ViewFinder
                                .findChildViewById(R.id.toggle_button_group, view);
                        if (toggleButtonGroup != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new FragmentSortEmotionsBinding(root, alphabetic, custom, emotionList, lastUsed,
                                    toggleButtonGroup);
                            switch (2) {
                                default:
                                    Intrinsics.checkNotNull(binding);
                                    MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) binding.toggleButtonGroup;
                                    Context context = requireContext();
                                    // With no saved value the default 3 applies, which selects
                                    // custom.
                                    int order = AppPreferences.getPreferences(context).getInt(
                                            "PREFERENCES_EMOTION_LIST_ORDER", 3);
                                    // Saved order 1 maps to alphabetic, 2 to last used and 3 to
                                    // custom; any other value, such as 0, falls back to
                                    // alphabetic.
                                    int checkedId = R.id.alphabetic;
                                    if (order != 1) {
                                        if (order != 2) {
                                            if (order == 3) {
                                                checkedId = R.id.custom;
                                            }
                                        } else {
                                            checkedId = R.id.last_used;
                                        }
                                    }
                                    // The saved mode is checked before the listener is added, so
                                    // restoring it does not trigger ToggleCheckListener.
                                    toggleGroup.check(checkedId);
                                    Intrinsics.checkNotNull(binding);
                                    ((MaterialButtonToggleGroup) binding.toggleButtonGroup)
                                            .addOnButtonCheckedListener(new ToggleCheckListener(4, this));
                                    if (dataBaseHandler == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
                                    }
                                    adapter = new EmotionSortAdapter(dataBaseHandler, this);
                                    LinearLayoutManager linearLayout = new LinearLayoutManager(requireContext());
                                    linearLayout.setOrientation(RecyclerView.VERTICAL);
                                    Intrinsics.checkNotNull(binding);
                                    ((RecyclerView) binding.emotionList).setLayoutManager(linearLayout);
                                    Intrinsics.checkNotNull(binding);
                                    ((RecyclerView) binding.emotionList).setAdapter(getAdapter());
                                    // The drag callback receives the same adapter as the list, so
                                    // drag moves act on the rows being displayed.
                                    ItemTouchHelper.Callback callback = new EmotionDragCallback(getAdapter());
                                    itemTouchHelper = new ItemTouchHelper(callback);
                                    Intrinsics.checkNotNull(binding);
                                    // The emotions observer below is tied to the view lifecycle
                                    // owner, so it stops receiving updates once the view is
                                    // destroyed and binding is null.
                                    RecyclerView recyclerView = (RecyclerView) binding.emotionList;

                                    // Attach the touch helper to the emotion list, detaching it from any previous list
                                    itemTouchHelper.attachToRecyclerView(recyclerView);
                                    ((GetEmotionsViewModel) viewModelLazy.getValue()).emotions.observe(getViewLifecycleOwner(),
                                            new FunctionObserver(new ShowEmotionsConsumer(this)));
                                    // The activity's FAB action is set only when the host is
                                    // MainActivity. Other hosts get none.
                                    FragmentActivity activity = requireActivity();
                                    if (activity instanceof MainActivity) {
                                        ((MainActivity) activity).screenClickListener = new SwitchClickListener(13, this);
                                    }

                                    // Reached only after all five required views have been found.
                                    return root;

                            }
                        }
                        // Reached when the toggle group lookup fails after the other four views
                        // were found.
                        missingId = R.id.toggle_button_group;
                    } else {
                        missingId = R.id.last_used;
                    }
                } else {
                    missingId = R.id.emotionList;
                }
            } else {
                missingId = R.id.custom;
            }
        }
        // getResourceName returns the full package:type/entry name, for example the last_used id's
        // qualified name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Throws if called before onCreateView has created the adapter.
     */
    public final EmotionSortAdapter getAdapter() {
        if (adapter == null){
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return adapter;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        FragmentActivity activity = requireActivity();
        boolean isActionListenerHost = activity instanceof MainActivity;

        // Dropping the binding means startDrag and showEmotions must not run again until a new
        // view is created.
        binding = null;
    }

    @Override
    public final void startDrag(EmotionViewHolder emotionHolder) {
        // Checking custom first marks the list as manually ordered, and it notifies the toggle
        // group's listeners if custom was not already checked.
        Intrinsics.checkNotNull(binding);
        ((MaterialButtonToggleGroup) binding.toggleButtonGroup).check(R.id.custom);

        // Only set after onCreateView; before that, the drag request is ignored.
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(emotionHolder);
        }
    }

    public final void showEmotions(List<TaskData> emotions) {
        Intrinsics.checkNotNull(binding);
        // With no button checked the group returns View.NO_ID.
        int checkedButtonId = ((MaterialButtonToggleGroup) binding.toggleButtonGroup).getCheckedButtonId();
        Comparator comparator;
        // Alphabetic sorts by title; custom and last_used keep the incoming order; any other id,
        // such as View.NO_ID, sorts with LastUsedComparator. Lists with zero or one element are
        // never sorted.
        if (checkedButtonId != R.id.alphabetic){
            if (checkedButtonId != R.id.custom && checkedButtonId != R.id.last_used && emotions.size() > 1) {
                comparator = new LastUsedComparator();
                // sortWith sorts in place, so a list with more than one element must be mutable
                // here.
                CollectionsKt.sortWith(emotions, comparator);
            }
        }
        else if (emotions.size() > 1) {
            comparator = new AlphabeticComparator();
            CollectionsKt.sortWith(emotions, comparator);
        }
        EmotionSortAdapter emotionAdapter = getAdapter();
        // The adapter holds this same list object, and notifyDataSetChanged then redraws every row
        // from it.
        emotionAdapter.items = emotions;
        emotionAdapter.notifyDataSetChanged();
    }
}
