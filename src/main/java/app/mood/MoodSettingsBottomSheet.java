/*
 * Shows a bottom sheet of mood settings: great-day and bad-day emoji text, color swatches, and a
 * toggle between half and all tasks done. onCreateView inflates the layout and builds a
 * MoodSettingsBinding, failing if any required view is absent. onViewCreated then copies
 * MoodSettings from the injected TaskDatabase into an activity-scoped MoodSettingsViewModel and
 * fills the views from it. A one-shot layout listener expands the sheet and installs
 * SheetStateCallback, which dismisses the sheet when it collapses. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.mood;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.mood.MoodSettingsViewModel;

import app.binding.MoodSettingsBinding;
import app.data.MoodSettings;
import app.data.TaskDatabase;
import app.prefs.AppPreferences;
import app.view.ColorUtils;
import app.util.ViewFinder;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import kotlin.jvm.internal.Reflection;

@AndroidEntryPoint
public final class MoodSettingsBottomSheet extends HiltWeekSheetBase {
    
    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled by Hilt when the fragment attaches, so it is set by the time onViewCreated reads mood
     * settings from it.
     */
    @Inject
    public TaskDatabase dataBaseHandler;
    
    /**
     * Non-null only from a successful onCreateView until onDestroyView clears it; reading it
     * outside that window throws a NullPointerException.
     */
    public MoodSettingsBinding binding;
    /**
     * The three providers run only on the first getValue call. They supply the activity's store,
     * creation extras and factory, so the view model belongs to the activity, is shared with it
     * and outlives this sheet.
     */
    public final ViewModelLazy viewModelDelegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
            this, Reflection.getOrCreateKotlinClass(MoodSettingsViewModel.class), new ViewModelStoreProvider(this),
            new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Inflates mood_settings_bottom_sheet without attaching it to parent, then looks up each
     * required view in a fixed order; the binding is built and the root returned only when every
     * lookup succeeds.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        
        // dismiss() does not end this method; inflation and binding below still run, so a view is
        // still returned.
        if (savedInstanceState != null) {
            // Fragment is being recreated, dismiss immediately
            dismiss();
        }
        
        View view = inflater.inflate(R.layout.mood_settings_bottom_sheet, parent, false);
        
        // i always holds the ID of the lookup in progress, so a null result falls through to the
        // throw with that ID. For example, if actionSave is missing, i is R.id.actionSave when
        // control reaches the error.
        int i = R.id.actionChangeBadColor;
        MaterialButton actionChangeBadColor = (MaterialButton) ViewFinder.findChildViewById(R.id.actionChangeBadColor, view);
        if (actionChangeBadColor != null) {
            i = R.id.actionChangeBadEmoji;
            MaterialButton actionChangeBadEmoji = (MaterialButton) ViewFinder.findChildViewById(R.id.actionChangeBadEmoji, view);
            if (actionChangeBadEmoji != null) {
                i = R.id.actionChangeGoodColor;
                MaterialButton actionChangeGoodColor = (MaterialButton) ViewFinder.findChildViewById(R.id.actionChangeGoodColor, view);
                if (actionChangeGoodColor != null) {
                    i = R.id.actionChangeGoodEmoji;
                    MaterialButton actionChangeGoodEmoji = (MaterialButton) ViewFinder.findChildViewById(R.id.actionChangeGoodEmoji, view);
                    if (actionChangeGoodEmoji != null) {
                        i = R.id.actionSave;
                        MaterialButton actionSave = (MaterialButton) ViewFinder.findChildViewById(R.id.actionSave, view);
                        if (actionSave != null) {
                            i = R.id.addMoodSheetClose;
                            ImageButton addMoodSheetClose = (ImageButton) ViewFinder.findChildViewById(R.id.addMoodSheetClose, view);
                            if (addMoodSheetClose != null) {
                                i = R.id.addTitle;
                                TextView addTitle = (TextView) ViewFinder.findChildViewById(R.id.addTitle, view);
                                if (addTitle != null) {
                                    i = R.id.all_tasks_done;
                                    MaterialButton isAllTasksDone = (MaterialButton) ViewFinder.findChildViewById(R.id.all_tasks_done, view);
                                    if (isAllTasksDone != null) {
                                        i = R.id.badDayEmoji;
                                        MaterialTextView badDayEmoji = (MaterialTextView) ViewFinder.findChildViewById(R.id.badDayEmoji, view);
                                        if (badDayEmoji != null) {
                                            i = R.id.bad_day_emotion_color;
                                            MaterialTextView badDayEmotionColor = (MaterialTextView) ViewFinder.findChildViewById(R.id.bad_day_emotion_color, view);
                                            if (badDayEmotionColor != null) {
                                                i = R.id.colorBadCircle;
                                                RelativeLayout colorBadCircle = (RelativeLayout) ViewFinder.findChildViewById(R.id.colorBadCircle, view);
                                                if (colorBadCircle != null) {
                                                    i = R.id.colorGreatCircle;
                                                    RelativeLayout colorGreatCircle = (RelativeLayout) ViewFinder.findChildViewById(R.id.colorGreatCircle, view);
                                                    if (colorGreatCircle != null) {
                                                        i = R.id.greatDayEmoji;
                                                        MaterialTextView greatDayEmoji = (MaterialTextView) ViewFinder.findChildViewById(R.id.greatDayEmoji, view);
                                                        if (greatDayEmoji != null) {
                                                            i = R.id.great_day_emotion_color;
                                                            MaterialTextView greatDayEmotionColor = (MaterialTextView) ViewFinder.findChildViewById(R.id.great_day_emotion_color, view);
                                                            if (greatDayEmotionColor != null) {
                                                                i = R.id.half_tasks_done;
                                                                MaterialButton halfTasksDone = (MaterialButton) ViewFinder.findChildViewById(R.id.half_tasks_done, view);
                                                                if (halfTasksDone != null) {
                                                                    i = R.id.infoButton;
                                                                    ImageButton cancelButton = (ImageButton) ViewFinder.findChildViewById(R.id.infoButton, view);
                                                                    if (cancelButton != null) {
                                                                        i = R.id.saveFab;
                                                                        FloatingActionButton saveFab = (FloatingActionButton) ViewFinder.findChildViewById(R.id.saveFab, view);
                                                                        if (saveFab != null) {
                                                                            i = R.id.separator;
                                                                            View separator = ViewFinder.findChildViewById(R.id.separator, view);
                                                                            if (separator != null) {
                                                                                i = R.id.separatorTop;
                                                                                View separatorTop = ViewFinder.findChildViewById(R.id.separatorTop, view);
                                                                                if (separatorTop != null) {
                                                                                    i = R.id.titleBackground;
                                                                                    ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, view);
                                                                                    if (titleBackground != null) {
                                                                                        i = R.id.toggle_button_group;
                                                                                        MaterialButtonToggleGroup saveButtonGroup = (MaterialButtonToggleGroup) ViewFinder.findChildViewById(R.id.toggle_button_group, view);
                                                                                        if (saveButtonGroup != null) {
                                                                                            i = R.id.win_your_day_when;
                                                                                            MaterialTextView winYourDayWhen = (MaterialTextView) ViewFinder.findChildViewById(R.id.win_your_day_when, view);
                                                                                            if (winYourDayWhen != null) {
                                                                                                // The cast requires the layout's root to be a
                                                                                                // NestedScrollView; any other root type throws
                                                                                                // ClassCastException.
                                                                                                NestedScrollView root = (NestedScrollView) view;
                                                                                                // Arguments are positional and must match
                                                                                                // MoodSettingsBinding's parameter order;
                                                                                                // cancelButton here is the view with ID infoButton,
                                                                                                // later read as binding.infoButton.
                                                                                                binding = new MoodSettingsBinding(root,
                                                                                                        actionChangeBadColor, actionChangeBadEmoji, actionChangeGoodColor, 
                                                                                                        actionChangeGoodEmoji, addMoodSheetClose, badDayEmoji, colorBadCircle, 
                                                                                                        colorGreatCircle, greatDayEmoji, cancelButton, saveFab, 
                                                                                                        titleBackground, saveButtonGroup);
                                                                                                return root;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // first absent view in lookup order.
        String resourceName = view.getResources().getResourceName(i);
        // Throwing instead of returning a partly bound view means onViewCreated only runs with a
        // fully built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs the binding from onCreateView and the injected dataBaseHandler; fills views from the
     * database through the view model, then wires the click listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After base setup, a layout listener is registered; it fires on the next global layout
        // and removes itself, so expansion and the collapse callback are installed once per view
        // creation.
        super.onViewCreated(view, savedInstanceState);

        // Setup bottom sheet behavior initialization
        view.getViewTreeObserver().addOnGlobalLayoutListener(new BottomSheetSetupListener(view, this));

        // Setup title background
        GradientDrawable titleBackground = new GradientDrawable();
        // All eight values, an x and y radius for each of the four corners, are 0, so the title
        // background is a square-cornered fill.
        titleBackground.setCornerRadii(new float[] { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f });
        titleBackground.setColor(getResources().getColor(R.color.purple_200));
        // A new drawable is built per view creation, so each binding gets its own background
        // instance.
        binding.titleBackground.setBackground(titleBackground);

        // Setup initial toggle group state
        if (AppPreferences.isHalfDone(requireContext())) {
            // The stored preference picks which toggle starts checked: true selects
            // half_tasks_done, false selects all_tasks_done.
            binding.toggleButtonGroup.check(R.id.half_tasks_done);
        } else {
            binding.toggleButtonGroup.check(R.id.all_tasks_done);
        }

        // Setup mood data from database
        MoodSettings moodData = dataBaseHandler.getMoodSettings();
        // Values are copied into the view model before any view is filled, and the views below
        // read them back from there. Great-day values go into the min fields and bad-day values
        // into the max fields.
        getViewModel().minLabel = moodData.getGreatDay();
        getViewModel().maxLabel = moodData.getBadDay();
        getViewModel().minMood = moodData.colorGreat;
        getViewModel().maxMood = moodData.colorBad;

        // Setup UI elements
        binding.greatDayEmoji.setText(getViewModel().minLabel);
        // The swatches take their colors from the view model's minMood and maxMood, not directly
        // from moodData.
        ColorUtils.setRoundedBackground(getViewModel().minMood, binding.colorGreatCircle);
        binding.badDayEmoji.setText(getViewModel().maxLabel);
        ColorUtils.setRoundedBackground(getViewModel().maxMood, binding.colorBadCircle);

        // Setup click listeners
        binding.infoButton.setOnClickListener(new MoodSettingsClickListener(this, 0));
        // Each of the three listener classes is reused for several buttons, told apart only by the
        // int argument. Index 0 goes to infoButton, actionChangeBadColor and
        // actionChangeGoodColor, and index 1 goes to actionChangeBadEmoji, actionChangeGoodEmoji
        // and addMoodSheetClose. Every listener gets this fragment.
        binding.actionChangeBadColor.setOnClickListener(new ColorOrEmojiClickListener(this, 0));
        binding.actionChangeGoodColor.setOnClickListener(new ColorOrDismissClickListener(this, 0));

        binding.actionChangeBadEmoji.setOnClickListener(new MoodSettingsClickListener(this, 1));
        binding.actionChangeGoodEmoji.setOnClickListener(new ColorOrEmojiClickListener(this, 1));
        binding.addMoodSheetClose.setOnClickListener(new ColorOrDismissClickListener(this, 1));

        // saveFab is the only button given index 2.
        binding.saveFab.setOnClickListener(new MoodSettingsClickListener(this, 2));
    }
    
    // Helper method to access ViewModel
    public final MoodSettingsViewModel getViewModel() {
        // Goes through the lazy delegate, which creates the view model on first access and returns
        // the same instance after that, so the repeated calls in onViewCreated all hit one view
        // model.
        return (MoodSettingsViewModel) viewModelDelegate.getValue();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the view is destroyed stops the fragment from holding the
        // old view tree; the next onCreateView builds a new binding.
        binding = null;
    }
}
