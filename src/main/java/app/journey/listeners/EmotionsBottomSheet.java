/*
 * Shows a bottom sheet of associated emotions, listing the database's default tasks in a
 * RecyclerView through an adapter bound to the activity-scoped AddJourneyEntryViewModel.
 * onCreateView registers the sheet as a database listener and inflates the layout into a binding.
 * onViewCreated builds the adapter and list and wires the clicks. onDestroyView unregisters the
 * sheet and drops the binding. A one-shot LayoutListener expands the sheet and installs
 * SheetCallback, which dismisses it when collapsed, and onExit schedules a delayed runnable on the
 * view.
 */
package app.journey.listeners;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clicks.DelayedRefreshRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.Lazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;

import app.binding.ListScreenBinding;
import app.clicklisteners.SwitchClickListener;
import app.clicks.BatteryExtraInfoClickListener;
import app.clicks.ClickListenerTag;
import app.data.DayEventListener;
import app.data.TaskDatabase;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.util.ViewFinder;

public final class EmotionsBottomSheet extends HiltBottomSheetDialogFragment implements DayEventListener {
    public static final int INITIAL_VALUE = 0;

    /**
     * Created in onViewCreated before setupListeners fills it.
     */
    public AssociatedEmotionAdapter adapter;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ListScreenBinding binding;
    /**
     * Must be set before onCreateView, which adds this sheet to its listeners.
     */
    public TaskDatabase dataBaseHandler;
    /**
     * Store, extras and factory all come from the hosting activity, so the view model is shared
     * with the activity and any fragment scoped to it; it is created on the first getValue.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AddJourneyEntryViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Called from onViewCreated, after both binding and adapter exist.
     */
    public final void setupListeners() {
        binding.moreButton.setOnClickListener(new BatteryExtraInfoClickListener(5, this));
        binding.saveFab.setOnClickListener(new SwitchClickListener(2, this));
        // Replaces the adapter's items with the database's default tasks each time it runs.
        adapter.updateItems(dataBaseHandler.getDefaultTasks());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restored sheet is dismissed instead of shown again; inflation still goes on so that a
        // view is returned.
        if (savedInstanceState != null) {
            dismiss();
        }
        // Paired with the removal in onDestroyView, so the database stops reaching this sheet once
        // its view is gone.
        dataBaseHandler.listeners.add(this);
        View view = inflater.inflate(R.layout.add_associated_emotions_bottom_sheet, container, false);
        // missingId always holds the ID being looked up, so the exception below names the first
        // required child that is absent.
        int missingId = R.id.addButton;
        ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(R.id.addButton, view);
        if (addButton != null) {
            missingId = R.id.associatedEmotionsList;
            RecyclerView emotionsList = (RecyclerView) ViewFinder.findChildViewById(R.id.associatedEmotionsList, view);
            if (emotionsList != null) {
                missingId = R.id.moodTitle;
                TextView moodTitle = (TextView) ViewFinder.findChildViewById(R.id.moodTitle, view);
                if (moodTitle != null) {
                    missingId = R.id.saveFab;
                    FloatingActionButton saveBoton = (FloatingActionButton) ViewFinder.findChildViewById(R.id.saveFab, view);
                    if (saveBoton != null) {
                        missingId = R.id.sheetClose;
                        ImageButton cancelar = (ImageButton) ViewFinder.findChildViewById(R.id.sheetClose, view);
                        if (cancelar != null) {
                            missingId = R.id.titleBackground;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, view);
                            if (constraintLayout != null) {
                                // The root must be a LinearLayout; moodTitle and titleBackground
                                // must exist but are not kept in the binding.
                                LinearLayout linearLayout = (LinearLayout) view;
                                // sheetClose is the back button, addButton the "more" button.
                                binding = new ListScreenBinding(linearLayout, cancelar, emotionsList, saveBoton, addButton);
                                return linearLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is absent; for example, if moodTitle is missing,
        // missingId is R.id.moodTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregistered here so database events no longer reach a sheet without a view.
        dataBaseHandler.listeners.remove(this);
        // The binding stays null until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sheet setup waits for the first layout pass, when the dialog's behavior can be
        // configured.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(view, this));
        // The first getValue here creates or fetches the activity-scoped view model, so the
        // fragment must be attached.
        adapter = new AssociatedEmotionAdapter((AddJourneyEntryViewModel) viewModel.getValue());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.list.setLayoutManager(linearLayoutManager);
        binding.list.setAdapter(adapter);
        // The fall-down animation runs when the list first lays out its items.
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        binding.list.setLayoutAnimation(controller);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // All eight radii are zero, giving square corners; this drawable replaces the root view's
        // background.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        gradientDrawable.setColor(getResources().getColor(R.color.purple_200));
        view.setBackground(gradientDrawable);
        binding.backButton.setOnClickListener(new ClickListenerTag(5, this));
        setupListeners();
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
        // requireView throws when the view is already gone; the catch drops that case, so no
        // refresh is posted.
        try {
            // The runnable runs after 100 ms on the view's message queue.
            requireView().postDelayed(new DelayedRefreshRunnable(10, this), 100L);
        } catch (Exception ignored) {
        }
    }
}
