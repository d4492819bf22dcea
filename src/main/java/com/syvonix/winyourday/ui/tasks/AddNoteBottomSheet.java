/*
 * Shows a bottom sheet for writing the note or the reward of one day, stored in TaskDatabase under
 * a time value. A caller sets dataBaseHandler and calls configure before the sheet is shown,
 * because onCreateView reads the database and setupViews reads the configured fields. onCreateView
 * registers the sheet as a database listener and builds the binding by hand. onViewCreated styles
 * the title strip, forces the sheet fully open and calls setupViews, which loads saved text, picks
 * labels and wires the buttons. onDestroyView unregisters the listener and clears the binding, and
 * onDismiss reports the close through the optional callback.
 */
package com.syvonix.winyourday.ui.tasks;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import binding.AddTodaysNoteBottomSheetBinding;
import app.clicklisteners.SwitchClickListener;
import app.clicks.ClickListenerTag;
import app.data.DayEventListener;
import app.data.TaskDatabase;
import app.util.DateFormatter;
import app.mood.NoteEditorActionListener;
import app.taskinfo.TaskClickListener;
import app.taskinfo.TaskFocusRunnable;
import app.taskinfo.TasksBottomSheetBase;
import app.util.ViewFinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog fragment that is also a DayEventListener, so the database can call onEnter and onExit
 * on it while it is registered in the listeners list.
 */
public final class AddNoteBottomSheet extends TasksBottomSheetBase implements DayEventListener {
    /**
     * Holds a value only between onCreateView and onDestroyView. Every use passes it through
     * Intrinsics.checkNotNull, which throws if the view is already gone.
     */
    public AddTodaysNoteBottomSheetBinding binding;
    /**
     * Has to be assigned from outside before onCreateView runs, or getDataBaseHandler throws on
     * first access.
     */
    public TaskDatabase dataBaseHandler;
    /**
     * Optional; when null, a dismiss is simply not reported.
     */
    public DismissCallback dismissCallback;
    /**
     * Key of the day being edited, passed to getDayReward or getDayComment and to
     * DateFormatter.formatDate for the title.
     */
    public long entryTime;
    /**
     * Selects reward or note in every branch of setupViews: which stored text is loaded, the
     * label, the hint and the today title.
     */
    public boolean isReward;
    /**
     * When true the title is a fixed "today" string; when false it is the formatted date of
     * entryTime.
     */
    public boolean useTodayLabel;
    public static final int DEFAULT_MODE = 0;

    /**
     * Lets the opener learn that the sheet closed, whatever the cause (close button, collapse or
     * back).
     */
    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Needs a live binding and the fields from configure, so it runs only from onViewCreated after
     * the title background is set.
     */
    public final void setupViews() {
        CharSequence dayComment;
        String formattedTodayDate;
        TextInputLayout textInputLayout;
        int i;
        TextView textView;
        if (this.isReward) {
            dayComment = getDataBaseHandler().getDayReward(this.entryTime);
        } else {
            dayComment = getDataBaseHandler().getDayComment(this.entryTime);
        }
        // Writes only non-empty stored text. A null or empty result leaves the field as the layout
        // defines it, so the hint stays visible.
        if (!(dayComment == null || dayComment.length() == 0)) {
            AddTodaysNoteBottomSheetBinding commentBinding = this.binding;
            Intrinsics.checkNotNull(commentBinding);
            commentBinding.commentTextEdit.setText(dayComment);
        }
        if (this.isReward) {
            AddTodaysNoteBottomSheetBinding rewardLabelBinding = this.binding;
            Intrinsics.checkNotNull(rewardLabelBinding);
            rewardLabelBinding.addFreeComment.setText(getString(R.string.label_reward));
            AddTodaysNoteBottomSheetBinding rewardHintBinding = this.binding;
            Intrinsics.checkNotNull(rewardHintBinding);
            textInputLayout = rewardHintBinding.freeCommentText;
            i = R.string.label_enter_reward;
        } else {
            AddTodaysNoteBottomSheetBinding noteLabelBinding = this.binding;
            Intrinsics.checkNotNull(noteLabelBinding);
            noteLabelBinding.addFreeComment.setText(getString(R.string.label_note));
            AddTodaysNoteBottomSheetBinding noteHintBinding = this.binding;
            Intrinsics.checkNotNull(noteHintBinding);
            textInputLayout = noteHintBinding.freeCommentText;
            i = R.string.label_enter_note;
        }
        // i holds whichever hint was chosen above: label_enter_reward for rewards,
        // label_enter_note for notes.
        textInputLayout.setHint(getString(i));
        // Example: configure(t, true, true, cb) gives the title todays_reward; configure(t, false,
        // false, cb) gives DateFormatter.formatDate(t).
        if (!this.useTodayLabel) {
            AddTodaysNoteBottomSheetBinding dateTitleBinding = this.binding;
            Intrinsics.checkNotNull(dateTitleBinding);
            textView = dateTitleBinding.moodTitle;
            formattedTodayDate = DateFormatter.formatDate(this.entryTime);
        } else {
            if (this.isReward) {
                AddTodaysNoteBottomSheetBinding rewardTitleBinding = this.binding;
                Intrinsics.checkNotNull(rewardTitleBinding);
                textView = rewardTitleBinding.moodTitle;
                i = R.string.todays_reward;
            } else {
                AddTodaysNoteBottomSheetBinding noteTitleBinding = this.binding;
                Intrinsics.checkNotNull(noteTitleBinding);
                textView = noteTitleBinding.moodTitle;
                i = R.string.todays_note;
            }
            formattedTodayDate = getString(i);
        }
        textView.setText(formattedTodayDate);
        AddTodaysNoteBottomSheetBinding focusBinding = this.binding;
        Intrinsics.checkNotNull(focusBinding);
        // Focus is requested at once, and TaskFocusRunnable is posted 100 ms later, after the view
        // has had time to attach.
        focusBinding.commentTextEdit.requestFocus();
        AddTodaysNoteBottomSheetBinding postBinding = this.binding;
        Intrinsics.checkNotNull(postBinding);
        postBinding.commentTextEdit.postDelayed(new TaskFocusRunnable(this, 0), 100L);
        AddTodaysNoteBottomSheetBinding closeBinding = this.binding;
        Intrinsics.checkNotNull(closeBinding);
        // Each listener gets this sheet, so its action runs against this instance. The numeric
        // arguments are passed through unchanged.
        closeBinding.addMoodSheetClose.setOnClickListener(new SwitchClickListener(16, this));
        AddTodaysNoteBottomSheetBinding infoBinding = this.binding;
        Intrinsics.checkNotNull(infoBinding);
        infoBinding.infoButton.setOnClickListener(new TaskClickListener(this, 0));
        AddTodaysNoteBottomSheetBinding deleteBinding = this.binding;
        Intrinsics.checkNotNull(deleteBinding);
        deleteBinding.deleteButton.setOnClickListener(new ClickListenerTag(16, this));
        AddTodaysNoteBottomSheetBinding saveBinding = this.binding;
        Intrinsics.checkNotNull(saveBinding);
        saveBinding.saveFab.setOnClickListener(new TaskClickListener(this, 1));
        AddTodaysNoteBottomSheetBinding editorBinding = this.binding;
        Intrinsics.checkNotNull(editorBinding);
        editorBinding.commentTextEdit.setOnEditorActionListener(new NoteEditorActionListener(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A non-null bundle means the fragment is being restored. The fields set by configure are
        // plain fields that nothing here saves, so the restored sheet closes at once.
        if (bundle != null) {
            dismiss();
        }
        // Registration is paired with the removal in onDestroyView. It also makes dataBaseHandler
        // a precondition of creating the view.
        getDataBaseHandler().listeners.add(this);
        View inflate = inflater.inflate(R.layout.add_todays_note_bottom_sheet, viewGroup, false);
        // i always holds the id being looked up, so if a view is missing, the exception names the
        // first missing one. Example: a layout without deleteButton fails with the resource name
        // of R.id.deleteButton.
        int i = R.id.addFreeComment;
        MaterialTextView materialTextView = (MaterialTextView) ViewFinder.findChildViewById(R.id.addFreeComment, inflate);
        if (materialTextView != null) {
            i = R.id.addMoodSheetClose;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(R.id.addMoodSheetClose, inflate);
            if (closeButton != null) {
                i = R.id.commentTextEdit;
                TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChildViewById(R.id.commentTextEdit, inflate);
                if (textInputEditText != null) {
                    i = R.id.deleteButton;
                    ImageButton deleteButton = (ImageButton) ViewFinder.findChildViewById(R.id.deleteButton, inflate);
                    if (deleteButton != null) {
                        i = R.id.free_comment_text;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(R.id.free_comment_text, inflate);
                        if (textInputLayout != null) {
                            i = R.id.infoButton;
                            ImageButton infoButton = (ImageButton) ViewFinder.findChildViewById(R.id.infoButton, inflate);
                            if (infoButton != null) {
                                i = R.id.moodTitle;
                                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.moodTitle, inflate);
                                if (textView != null) {
                                    i = R.id.saveFab;
                                    FloatingActionButton floatingActionButton = (FloatingActionButton) ViewFinder.findChildViewById(R.id.saveFab, inflate);
                                    if (floatingActionButton != null) {
                                        i = R.id.titleBackground;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, inflate);
                                        if (constraintLayout != null) {
                                            // The layout root has to be a NestedScrollView; any
                                            // other root type fails this cast.
                                            NestedScrollView root = (NestedScrollView) inflate;
                                            this.binding = new AddTodaysNoteBottomSheetBinding(root, materialTextView, closeButton, textInputEditText, deleteButton, textInputLayout, infoButton, textView, floatingActionButton, constraintLayout);
                                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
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
        // Reached only when one of the nine child lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the sheet so the database no longer calls onEnter on a fragment without a view.
        // Clearing binding afterwards makes later uses fail fast through checkNotNull.
        getDataBaseHandler().listeners.remove(this);
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final AddNoteBottomSheet sheet;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        sheet = this;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the setup run once, on the first layout pass,
                // rather than on every relayout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getDialog can return null if the fragment is not showing as a dialog, and then
                // the behaviour is left at its defaults.
                BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();
                if (dialog == null) {
                    return;
                }
                BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
                // Open fully expanded and close the sheet once it is collapsed.
                behavior.setState(3);
                // With a peek height of zero, a collapsed sheet has no visible part, which pairs
                // with the dismiss on collapse below.
                behavior.setPeekHeight(0);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                        // 4 is BottomSheetBehavior.STATE_COLLAPSED, so dragging the sheet down to
                        // the collapsed state closes the fragment.
                        if (newState == 4) {
                            sheet.dismiss();
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                    }
                });
            }
        });
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The eight values are x and y radii for the four corners, top-left first. All zeros gives
        // square corners.
        gradientDrawable.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        gradientDrawable.setColor(getResources().getColor(R.color.purple_200));
        AddTodaysNoteBottomSheetBinding titleBinding = this.binding;
        Intrinsics.checkNotNull(titleBinding);
        titleBinding.titleBackground.setBackground(gradientDrawable);
        // Runs last because setupViews depends on the binding created in onCreateView.
        setupViews();
    }

    /**
     * Has to be called before the sheet is shown, because setupViews reads all four values when
     * the view is created. A later call does not refresh views already built.
     */
    public final void configure(long time, boolean isReward, boolean useTodayLabel, DismissCallback dismissCallback) {
        this.entryTime = time;
        this.useTodayLabel = useTodayLabel;
        this.dismissCallback = dismissCallback;
        this.isReward = isReward;
    }

    /**
     * Throws Kotlin's uninitialized-property exception instead of returning null, so a sheet shown
     * without its database fails at first access.
     */
    public final TaskDatabase getDataBaseHandler() {
        TaskDatabase taskDatabase = this.dataBaseHandler;
        if (taskDatabase != null) {
            return taskDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
        throw null;
    }

    @Override
    public void onEnter() {
        try {
            // requireView throws when there is no view. That exception is dropped, so no focus
            // task is posted in that case.
            requireView().postDelayed(new TaskFocusRunnable(this, 1), 100L);
        } catch (Exception e) {
        }
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The callback runs after the base dismiss handling, and for every dismiss path, including
        // the collapse in onViewCreated.
        super.onDismiss(dialog);
        DismissCallback dismissCallback = this.dismissCallback;
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }
}
