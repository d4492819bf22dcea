/*
 * Shows the emotion list from GetEmotionsViewModel in a vertical RecyclerView and puts an add
 * action in the options menu. The constructor sets up two lazy view models tied to the hosting
 * activity through the producer classes. onCreateView builds the binding and creates the adapter
 * around AddJourneyEntryViewModel. It then observes the emotions LiveData with the view's
 * lifecycle, so EmotionsListConsumer pushes each list to the adapter. The add action opens the
 * emotion editor when the database allows it and shows a PremiumDialogFragment otherwise. The
 * binding is cleared in onDestroyView while the adapter field stays set.
 */
package com.syvonix.winyourday.ui.journey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.TaskDatabase;
import app.journey.listeners.AssociatedEmotionAdapter;
import app.journey.listeners.HiltSelectAssociatedEmotionsFragment;
import app.premium.PremiumDialogFragment;

import bindings.SelectAssociatedEmotionsBinding;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.util.ViewFinder;

public final class SelectAssociatedEmotionsFragment extends HiltSelectAssociatedEmotionsFragment {

    /**
     * Nothing in this class assigns it; it must be set before the add action is chosen, or
     * onOptionsItemSelected throws, naming dataBaseHandler.
     */
    public TaskDatabase dataBaseHandler;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public SelectAssociatedEmotionsBinding dataBinding;
    /**
     * Replaced on every onCreateView and read by EmotionsListConsumer; it keeps its last value
     * after the view is destroyed.
     */
    public AssociatedEmotionAdapter adapter;
    /**
     * Resolved on the first getValue from the activity's store, so the instance is shared with the
     * activity.
     */
    public final Lazy emotionsViewModel$delegate;
    public final Lazy addJourneyEntryViewModel$delegate;

    public SelectAssociatedEmotionsFragment() {
        // Both view models are shared with the hosting activity.
        SelectAssociatedEmotionsFragment fragment = this;
        Function0 factoryProducer = new EmotionsFactoryProducer(fragment);
        // Nothing is built yet; the lazy resolves on first access, which must come after
        // attachment because the producers call requireActivity.
        this.emotionsViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(GetEmotionsViewModel.class), new EmotionsStoreProducer(fragment), new EmotionsExtrasProducer(fragment), factoryProducer);
        SelectAssociatedEmotionsFragment fragment2 = this;
        Function0 factoryProducer2 = new JourneyFactoryProducer(fragment2);
        this.addJourneyEntryViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(fragment2, Reflection.getOrCreateKotlinClass(AddJourneyEntryViewModel.class), new JourneyStoreProducer(fragment2), new JourneyExtrasProducer(fragment2), factoryProducer2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_select_associated_emotions, container, false);
        int id = R.id.emotionList;
        // If the list view is missing, the code falls through to the NullPointerException below,
        // which names the resource.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
        if (recyclerView != null) {
            // The layout root is cast to NestedScrollView; any other root type throws
            // ClassCastException.
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            this.dataBinding = new SelectAssociatedEmotionsBinding(nestedScrollView, recyclerView);
            Intrinsics.checkNotNullExpressionValue(nestedScrollView, "binding.root");
            // Reading the lazy here creates or fetches the activity-scoped
            // AddJourneyEntryViewModel that the adapter is built around.
            this.adapter = new AssociatedEmotionAdapter((AddJourneyEntryViewModel) this.addJourneyEntryViewModel$delegate.getValue());
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            SelectAssociatedEmotionsBinding binding = this.dataBinding;
            Intrinsics.checkNotNull(binding);
            ((RecyclerView) binding.emotionList).setLayoutManager(layoutManager);
            SelectAssociatedEmotionsBinding binding2 = this.dataBinding;
            Intrinsics.checkNotNull(binding2);
            RecyclerView emotionList = (RecyclerView) binding2.emotionList;
            AssociatedEmotionAdapter associatedEmotionAdapter = this.adapter;
            if (associatedEmotionAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            emotionList.setAdapter(associatedEmotionAdapter);
            LiveData emotions = ((GetEmotionsViewModel) this.emotionsViewModel$delegate.getValue()).emotions;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // Observing with the view lifecycle stops updates once the view is destroyed, and a
            // recreated view registers its own observer.
            emotions.observe(viewLifecycleOwner, new ObserverFunctionWrapper(new EmotionsListConsumer(this)));
            return nestedScrollView;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held past its lifetime.
        this.dataBinding = null;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        super.onPrepareOptionsMenu(menu);
        // Makes the add item visible; the menu must already contain it.
        menu.findItem(R.id.action_add).setVisible(true);
    }

    @Override
    @SuppressLint("BatteryLife")
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Other items go to the superclass, which reports them as not handled by default.
        if (item.getItemId() != R.id.action_add) {
            return super.onOptionsItemSelected(item);
        }
        TaskDatabase taskDatabase = this.dataBaseHandler;
        if (taskDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
            throw null;
        }
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The database decides whether the user may add emotions: if it allows it, the editor
        // activity opens, otherwise a PremiumDialogFragment is shown as a child fragment.
        if (taskDatabase.canAddOwnEmotions(requireContext)) {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            Intent intent = AddOrEditEmotionActivity.IntentBuilder.INSTANCE.createIntent(context, 0L);
            startActivity(intent);
        } else {
            Object dialog = new PremiumDialogFragment();
            // Settings reach the dialog as arguments, so they survive the dialog being recreated.
            Bundle args = new Bundle();
            args.putInt("type", 1);
            args.putBoolean("isOffer", false);
            ((PremiumDialogFragment) dialog).setArguments(args);
            ((PremiumDialogFragment) dialog).show(getChildFragmentManager(), "TYPE_ALREADY_ADDED_EMOTIONS_2");
        }
        // Returns true on both branches, marking the add item as handled.
        return true;
    }
}
