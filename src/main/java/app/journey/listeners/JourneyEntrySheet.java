/*
 * Bottom-sheet dialog fragment showing one saved journey entry: the linked task's title, colour
 * and icon, plus the entry's strength, date, trigger, comments and its associated primary and
 * secondary emotions. onCreateView inflates the layout and builds the binding by looking up each
 * required child. onViewCreated reads the selected entry from the activity-scoped add-journey view
 * model, fills the views from that entry and the task fetched from the database, and wires the
 * adapters, an emotions LiveData observer and the close and edit buttons. Both view models come
 * from the host activity's store, so the selected entry and emotion ids are shared with whoever
 * opened the sheet.
 */
package app.journey.listeners;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import kotlin.Lazy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;

import app.binding.EmojiItemBinding;
import app.binding.JourneyEntryBottomSheetBinding;
import app.clicks.ClickListenerTag;
import app.data.EmotionJourneyItem;
import app.data.MoodSettings;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.view.ColorUtils;
import app.util.DateFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.util.ViewFinder;

@SuppressWarnings({"deprecation", "unchecked"})
public final class JourneyEntrySheet extends JourneyBottomSheetDialogFragment {
    // Radius for the top corners of the sheet and title backgrounds; onViewCreated resets it to 0
    // before use, so both shapes end up with square corners.
    public float cornerRadius;
    public Function0<Unit> pendingAction;
    // Non-null only while the view exists: set in onCreateView and cleared in onDestroyView.
    // EmotionListUpdater reads it too, which is why its observer is tied to the view lifecycle.
    public JourneyEntryBottomSheetBinding binding;
    // Created on first getValue from the activity's store, extras and factory, so it returns the
    // instance the activity holds; the providers call requireActivity, so resolving it before the
    // fragment is attached throws.
    public final Lazy addJourneyViewModel = FragmentViewModelLazyKt.createViewModelLazy(JourneyEntrySheet.this,
            Reflection.getOrCreateKotlinClass(AddJourneyEntryViewModel.class),
            new AddJourneyStoreProvider(JourneyEntrySheet.this),
            new AddJourneyExtrasProvider(JourneyEntrySheet.this),
            new AddJourneyFactoryProvider(JourneyEntrySheet.this));

    // Uses the same activity scoping for the emotions view model, whose emotions LiveData drives
    // both associated-emotion lists.
    public final Lazy emotionsViewModel = FragmentViewModelLazyKt.createViewModelLazy(JourneyEntrySheet.this,
            Reflection.getOrCreateKotlinClass(GetEmotionsViewModel.class),
            new EmotionsStoreProvider(JourneyEntrySheet.this),
            new EmotionsExtrasProvider(JourneyEntrySheet.this),
            new EmotionsFactoryProvider(JourneyEntrySheet.this));

    // Must be assigned before onViewCreated runs with a selected entry, since it is dereferenced
    // there for the task and both mood-settings reads.
    public TaskDatabase dataBaseHandler;
    public static final int DEFAULT_INDEX = 0;
    // Both adapters are built in onViewCreated only when an entry is selected; EmotionListUpdater
    // throws if it runs while either is still null.
    public AssociatedEmotionsAdapter primaryEmotionsAdapter;
    public AssociatedEmotionsAdapter secondaryEmotionsAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // A sheet recreated from saved state is closed right away.
        if (savedState != null) {
            dismiss();
        }

        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned root itself.
        View rootView = inflater.inflate(R.layout.journey_entry_bottom_sheet, container, false);
        // id always holds the resource last looked up, so when any lookup returns null control
        // falls through to the error at the end, which names exactly that view. Each nested check
        // guards one required child.
        int id = R.id.add_associated_primary_emotions;
        MaterialTextView title = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

        if (title != null) {
            id = R.id.add_associated_secondary_emotions;
            MaterialTextView info = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

            if (info != null) {
                id = R.id.addMoodSheetClose;
                ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);

                if (closeButton != null) {
                    id = R.id.comments;
                    MaterialTextView comments = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

                    if (comments != null) {
                        id = R.id.commentsInfo;
                        MaterialTextView commentsInfo = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

                        if (commentsInfo != null) {
                            id = R.id.dateString;
                            MaterialTextView date = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

                            if (date != null) {
                                id = R.id.editButton;
                                ImageButton editButton = (ImageButton) ViewFinder.findChildViewById(id, rootView);

                                if (editButton != null) {
                                    id = R.id.emotion_emoji_or_image_layout;
                                    View emojiView = ViewFinder.findChildViewById(id, rootView);

                                    if (emojiView != null) {
                                        // The emoji area is an included layout, so the found view
                                        // gets its own binding, which is then passed into the
                                        // sheet binding.
                                        EmojiItemBinding emotionEmojiOrImageLayout = EmojiItemBinding.bind(emojiView);
                                        id = R.id.journalEntryTitle;
                                        TextView journalEntryTitle = (TextView) ViewFinder.findChildViewById(id, rootView);

                                        if (journalEntryTitle != null) {
                                            id = R.id.journalSubName;
                                            TextView journalSubName = (TextView) ViewFinder.findChildViewById(id, rootView);

                                            if (journalSubName != null) {
                                                id = R.id.primaryEmotionsList;
                                                RecyclerView primaryList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);

                                                if (primaryList != null) {
                                                    id = R.id.progressBar;
                                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);

                                                    if (progressBar != null) {
                                                        id = R.id.secondaryEmotionsList;
                                                        RecyclerView secondaryList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);

                                                        if (secondaryList != null) {
                                                            id = R.id.strength;
                                                            MaterialTextView strength = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

                                                            if (strength != null) {
                                                                id = R.id.titleBackground;
                                                                ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);

                                                                if (titleBackground != null) {
                                                                    id = R.id.trigger;
                                                                    MaterialTextView trigger = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

                                                                    if (trigger != null) {
                                                                        id = R.id.triggerInfo;
                                                                        MaterialTextView triggerInfo = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);

                                                                        if (triggerInfo != null) {
                                                                            JourneyEntryBottomSheetBinding journeySheetBinding;
                                                                            // The root is cast to NestedScrollView, so the
                                                                            // layout's top element must be one, or this throws
                                                                            // ClassCastException.
                                                                            binding = (journeySheetBinding = new JourneyEntryBottomSheetBinding((NestedScrollView) rootView, title, info, closeButton, comments, date, editButton, emotionEmojiOrImageLayout, journalEntryTitle, journalSubName, primaryList, progressBar, secondaryList, strength, titleBackground, trigger, triggerInfo));
                                                                            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
                                                                            return journeySheetBinding.getRoot();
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

        // Reached only when a lookup failed. For example, if the layout lacks R.id.strength, id
        // still holds that value and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Expansion is deferred until the first global layout, when the dialog's behavior exists;
        // the listener removes itself after one run.
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ExpandSheetLayoutListener(view, this));
        EmotionJourneyItem entry = getAddJourneyViewModel().selectedEntry;
        // unit stays null unless the entry branch below completes, and the check at the end
        // dismisses the sheet in that case.
        Unit unit = null;

        if (entry != null) {
            // A null task is allowed: the title, colours, icon, button tints and note keep their
            // layout defaults, while the entry's own fields below are still filled in.
            TaskData task = dataBaseHandler.getTaskByCreated(entry.emotion,
                    0L);

            GradientDrawable gradientDrawable = new GradientDrawable();
            // The eight radii are read as top-left, top-right, bottom-right and bottom-left x/y
            // pairs, so only the top corners could round; with cornerRadius at 0, all eight values
            // are 0 and the background is a plain rectangle.
            cornerRadius = 0;
            gradientDrawable.setCornerRadii(new float[]{cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f});
            view.setBackground(gradientDrawable);

            if (task != null) {
                binding.journalEntryTitle.setText(task.title);
                TextView journalEntryTitle = binding.journalEntryTitle;
                Intrinsics.checkNotNullExpressionValue(journalEntryTitle,
                        "binding.journalEntryTitle");
                ColorUtils.setTextColorIfDark(journalEntryTitle, task);

                GradientDrawable cornerRadii = new GradientDrawable();
                cornerRadii.setCornerRadii(new float[]{cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f});

                // The title strip takes the task's colour with the same top-only radii as the
                // sheet background.
                cornerRadii.setColor(task.color);
                binding.titleBackground.setBackground(cornerRadii);
                FrameLayout emotionEmojiOrImageLayout = binding.emotionEmojiOrImageLayout.root;
                Intrinsics.checkNotNullExpressionValue(emotionEmojiOrImageLayout,
                        "binding.emotionEmojiOrImageLayout.root");
                ColorUtils.bindEmojiOrImageWithListener(emotionEmojiOrImageLayout,
                        task.emotionIcon,
                        task.iconPath,
                        task.color,
                        task.createdId);

                ImageButton addMoodSheetClose = binding.addMoodSheetClose;
                Intrinsics.checkNotNullExpressionValue(addMoodSheetClose,
                        "binding.addMoodSheetClose");
                ColorUtils.tintButtonIfDark(addMoodSheetClose, task);

                ImageButton editButton = binding.editButton;
                Intrinsics.checkNotNullExpressionValue(editButton,
                        "binding.editButton");
                ColorUtils.tintButtonIfDark(editButton, task);

                String note = task.note;

                // The note is shown only when it is non-empty and differs from the title. For
                // example, a title and note that are both the same text leave the sub-name GONE
                // instead of repeating the title.
                if (note.length() > 0 && !Intrinsics.areEqual(note,
                        task.title)) {
                    TextView journalSubName = binding.journalSubName;
                    Intrinsics.checkNotNullExpressionValue(journalSubName,
                            "binding.journalSubName");
                    ColorUtils.setTextColorIfDark(journalSubName, task);
                    binding.journalSubName.setText(requireContext().getString(R.string.sub_name,
                            note));
                } else {
                    binding.journalSubName.setVisibility(View.GONE);
                }
            }

            // The same strength value feeds both the progress bar and the strength text set below.
            binding.progressBar.setProgress(entry.emotionStrength);
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext,
                    "requireContext()");
            String formattedDate = DateFormatter.formatDate(requireContext,
                    entry.date);

            binding.dateString.setText(formattedDate);

            String reason = entry.reason;

            // An empty reason shows a placeholder label instead of leaving the trigger blank; the
            // comments field below follows the same rule.
            if (reason.length() > 0) {
                binding.trigger.setText(reason);
            } else {
                binding.trigger.setText(getString(R.string.label_not_set));
            }

            String strengthText = requireContext().getString(R.string.strength_with,
                    entry.emotionStrength);
            binding.strength.setText(strengthText);

            String free_text = entry.freeText;

            if (free_text.length() > 0) {
                binding.comments.setText(free_text);
            } else {
                binding.comments.setText(getString(R.string.label_none_comments));
            }

            // Each adapter gets its own settings read and starts with no items set here; the
            // emotions observer registered below supplies their lists.
            MoodSettings settings = dataBaseHandler.getMoodSettings();
            primaryEmotionsAdapter = new AssociatedEmotionsAdapter(settings,
                    false);
            RecyclerView primaryEmotionsList = binding.primaryEmotionsList;
            primaryEmotionsList.setAdapter(primaryEmotionsAdapter);
            settings = dataBaseHandler.getMoodSettings();
            secondaryEmotionsAdapter = new AssociatedEmotionsAdapter(settings,
                    false);
            RecyclerView secondaryEmotionsList = binding.secondaryEmotionsList;
            secondaryEmotionsList.setAdapter(secondaryEmotionsAdapter);

            // Copy the entry's associated emotions into the shared view model.
            AddJourneyEntryViewModel model = getAddJourneyViewModel();
            EmotionJourneyItem selectedEntry = model.selectedEntry;

            if (selectedEntry != null) {
                // addAll appends to whatever ids the activity-scoped model already holds, and
                // EmotionListUpdater filters emotions by these collections.
                model.primaryEmotionIds.addAll(selectedEntry.associationPrimaryEmojis);
                model.secondaryEmotionIds.addAll(selectedEntry.associationSecondaryEmojis);
            }

            LiveData emotions = ((GetEmotionsViewModel) emotionsViewModel.getValue()).emotions;
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            EmotionListUpdater updater = new EmotionListUpdater(JourneyEntrySheet.this);
            Observer observer = new LiveDataObserverAdapter(updater);
            // Observing with the view lifecycle owner stops updates at onDestroyView, before
            // binding is nulled, so the updater never runs against a cleared binding. LiveData
            // also delivers its current value on observe, so the lists fill at once if emotions
            // are already loaded.
            emotions.observe(viewLifecycleOwner, observer);
            ImageButton addMoodSheetClose = binding.addMoodSheetClose;
            // The close and edit buttons get their handlers only when an entry exists; a sheet
            // without one is dismissed below.
            addMoodSheetClose.setOnClickListener(new ClickListenerTag(6, this));

            ImageButton editButton = binding.editButton;
            // The edit handler receives both the entry and the task, and the task may be null at
            // this point.
            editButton.setOnClickListener(new TaskSheetClickListener(this, task, entry, 0));

            // Setting unit marks that the entry branch completed, so the sheet stays open.
            unit = Unit.INSTANCE;
        }

        // Without a selected entry there is nothing to show.
        if (unit == null) {
            dismiss();
        }
    }

    @NonNull
    public final AddJourneyEntryViewModel getAddJourneyViewModel() {
        return (AddJourneyEntryViewModel) addJourneyViewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the view hierarchy be released while the fragment object lives
        // on; the view-lifecycle observer ensures the updater does not read it afterwards.
        binding = (JourneyEntryBottomSheetBinding) null;
    }
}
