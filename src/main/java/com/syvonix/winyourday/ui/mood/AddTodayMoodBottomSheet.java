package com.syvonix.winyourday.ui.mood;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

import app.binding.AddTodayMoodBottomSheetBinding;
import app.data.MoodData;
import app.data.MoodSettings;
import app.data.TaskDatabase;
import app.mood.HiltMoodSheetBase;
import app.mood.MoodCommentClickListener;
import app.mood.MoodCommentsBottomSheet;
import app.mood.MoodDeleteClickListener;
import app.mood.MoodDialogClickListener;
import com.syvonix.winyourday.ui.rateapp.RateAppDialogFragment;
import app.mood.MoodSliderListener;
import app.mood.NoteEditorActionListener;
import app.util.DateFormatter;
import app.view.ColorUtils;
import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Bottom sheet that records the mood of one day (0 bad to 100 great) with a comment. date is the
 * day to open (0 = today); listener is told when the sheet closes.
 */
@AndroidEntryPoint
public final class AddTodayMoodBottomSheet extends HiltMoodSheetBase {

    public static final int ZERO = 0;

    /**
     * Told when the sheet is dismissed, whether or not anything was saved.
     */
    public interface OnDismissListener {
        void onDismissed();
    }

    @Inject
    public TaskDatabase dataBaseHandler;

    public AddTodayMoodBottomSheetBinding binding;

    /**
     * Start of the day to show, in milliseconds. 0 opens today.
     */
    public long date;

    public OnDismissListener listener;

    /**
     * Shared with the activity, so the review prompt sees a great mood recorded here.
     */
    public final Lazy<RateAppViewModel> rateAppViewModel = new ViewModelLazy<>(
            Reflection.getOrCreateKotlinClass(RateAppViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelProviderFactory(),
            () -> requireActivity().getDefaultViewModelCreationExtras());

    public MoodSettings moodSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // date and listener are plain fields that are not restored, so a recreated sheet closes.
        if (savedInstanceState != null) {
            dismiss();
        }
        binding = AddTodayMoodBottomSheetBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expands the sheet after the first layout pass, when the dialog's behavior exists.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog == null) {
                    return;
                }
                BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        });

        GradientDrawable titleBackground = new GradientDrawable();
        titleBackground.setCornerRadii(new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
        titleBackground.setColor(getResources().getColor(R.color.purple_200));
        binding.titleBackground.setBackground(titleBackground);

        moodSettings = getDatabase().getMoodSettings();
        binding.badDayEmoji.setText(moodSettings.getBadDay());
        binding.greatDayEmoji.setText(moodSettings.getGreatDay());

        Calendar calendar = getViewModel().calendar;
        if (date != 0L) {
            calendar.setTimeInMillis(date);
        }
        startOfDay(calendar);
        showMood();

        binding.moodValueSlider.addOnChangeListener(new MoodSliderListener(this, moodSettings));
        binding.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getViewModel().note = String.valueOf(s);
            }
        });
        binding.commentInput.setOnEditorActionListener(new NoteEditorActionListener(this, 0));

        binding.infoButton.setOnClickListener(new MoodDialogClickListener(this, 0));
        binding.dateButton.setOnClickListener(new MoodDialogClickListener(this, 1));
        binding.saveFab.setOnClickListener(new MoodDialogClickListener(this, 2));
        binding.moodSettingsButton.setOnClickListener(new MoodDeleteClickListener(this, 0));
        binding.deleteButton.setOnClickListener(new MoodDeleteClickListener(this, 1));
        binding.commentInfoButton.setOnClickListener(new MoodCommentClickListener(this, 0));
        binding.addMoodSheetClose.setOnClickListener(new MoodCommentClickListener(this, 1));
        // Lists the notes and rewards of all days, upcoming first.
        binding.showCommentsButton.setOnClickListener(v -> {
            MoodCommentsBottomSheet comments = new MoodCommentsBottomSheet();
            comments.fromDate = 0L;
            comments.show(getChildFragmentManager(), "MoodCommentsBottomSheet");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mood settings sheet opened from here may have changed the emoji and colours.
        if (binding != null) {
            moodSettings = getDatabase().getMoodSettings();
            binding.badDayEmoji.setText(moodSettings.getBadDay());
            binding.greatDayEmoji.setText(moodSettings.getGreatDay());
            updateAverageColor(moodSettings, binding.moodValueSlider.getValue());
        }
    }

    /**
     * Called by DatePickedListener with the picked day, given as UTC midnight as MaterialDatePicker
     * reports it; shows the mood stored for that day.
     */
    public final void loadMood(long dateInMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(dateInMillis);
        Calendar calendar = getViewModel().calendar;
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        startOfDay(calendar);
        showMood();
    }

    /**
     * Reads the stored mood of the view model's day into the view model and the views. A day
     * without a stored mood starts at 80 with an empty comment and no delete button.
     */
    private void showMood() {
        AddTodayMoodViewModel viewModel = getViewModel();
        MoodData moodData = getDatabase().getTodayMood(viewModel.calendar.getTimeInMillis());
        viewModel.moodData = moodData;
        viewModel.moodValue = moodData != null ? moodData.mood : 80;
        viewModel.note = moodData != null ? moodData.comment : "";

        binding.dateButton.setText(DateFormatter.formatDate(viewModel.calendar.getTimeInMillis()));
        binding.moodValueSlider.setValue(Math.max(0, Math.min(100, viewModel.moodValue)));
        binding.commentInput.setText(viewModel.note);
        binding.deleteButton.setVisibility(moodData != null ? View.VISIBLE : View.GONE);
        updateAverageColor(moodSettings, viewModel.moodValue);
    }

    /**
     * Keeps the slider's value in the view model and colours the mood circle between the bad-day
     * colour (0) and the great-day colour (100).
     */
    public final void updateAverageColor(MoodSettings settings, float value) {
        getViewModel().moodValue = Math.round(value);
        int color = androidx.core.graphics.ColorUtils.blendARGB(settings.colorBad, settings.colorGreat, value / 100f);
        ColorUtils.setRoundedBackground(color, binding.colorCircle);
        binding.moodValueText.setText(String.valueOf(Math.round(value)));
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public final AddTodayMoodViewModel getViewModel() {
        return new ViewModelProvider(this).get(AddTodayMoodViewModel.class);
    }

    public final TaskDatabase getDatabase() {
        return dataBaseHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
        // A good mood (MoodDialogClickListener) is a moment for the rate-the-app prompt.
        if (getActivity() != null) {
            RateAppDialogFragment.showIfDue(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
