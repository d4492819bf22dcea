/*
 * Single button-checked listener that serves five screens: kind 0 is EmotionActivity, 1
 * GraphFragment, 2 AddJourneyEntryFragment, 3 TimePickerFragment, and every other value
 * SortEmotionsFragment. target is cast to the class for its kind on each event, so a mismatched
 * pair fails with ClassCastException at the first click, not at construction. The calendar and
 * graph screens share a premium gate that opens a premium dialog and forces week for non-premium
 * users, and both map range buttons to the same period codes. The journey and reminder screens
 * store the checked choice in their view models, and the sort screen redraws its list.
 */
package app.emotions;

import android.content.Context;
import android.os.Bundle;

import app.binding.CalendarScreenBinding;
import app.binding.GraphBinding;
import app.graph.ReactionCountAdapter;
import app.prefs.AppPreferences;
import app.premium.PremiumDialogFragment;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;
import com.syvonix.winyourday.ui.graph.GraphFragment;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;
import com.syvonix.winyourday.ui.reminder.TimePickerFragment;
import com.syvonix.winyourday.ui.sortemotionlist.SortEmotionsFragment;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/* Toggle group listener shared by several screens; kind selects the screen held in target. */
public final class ToggleCheckListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Any value other than 0 to 3, including negatives, lands in the sort-screen default branch.
     */
    public final int kind;
    /**
     * Kept as Object; its real type must match kind.
     */
    public final Object target;

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean z) {
        // One empty list reused to clear the graph adapter and the journey primaryEmotions.
        EmptyList emptyList = EmptyList.INSTANCE;
        // Each case ends in its own return, so no branch falls through to the next.
        switch (this.kind) {
            case 0:
                EmotionActivity emotionActivity = (EmotionActivity) this.target;
                // The gate runs before z is tested, so it also applies to uncheck events;
                // check(R.id.week) below reports a new check, which passes the gate because week
                // is exempt.
                if (!AppPreferences.isPremium((Context) emotionActivity) && i != R.id.week) {
                    // Type 3 and offer flag false, the same values the graph branch puts into its
                    // Bundle by hand.
                    PremiumDialogFragment dialog = PremiumDialogFragment.PremiumDialogFactory.newInstance(3, false);
                    dialog.show(emotionActivity.getSupportFragmentManager(), "TYPE_SEE_CALENDAR");
                    // Forcing week returns the group to the one range non-premium users may view.
                    materialButtonToggleGroup.check(R.id.week);
                } else if (z) {
                    // Each known range hides sheetLayout by setting alpha 0 and calls loadEntries
                    // with its code: week 1, month 2, three_month 3, year 4, all_time 5; any other
                    // id returns with no change.
                    switch (i) {
                        case R.id.all_time: {
                            // The binding must be initialized; a null one throws before the alpha
                            // change or the load.
                            CalendarScreenBinding calendarBinding = emotionActivity.binding;
                            if (calendarBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            calendarBinding.sheetLayout.setAlpha(0.0f);
                            emotionActivity.getViewModel().loadEntries(5);
                            return;
                        }
                        case R.id.month: {
                            CalendarScreenBinding calendarBinding = emotionActivity.binding;
                            if (calendarBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            calendarBinding.sheetLayout.setAlpha(0.0f);
                            emotionActivity.getViewModel().loadEntries(2);
                            return;
                        }
                        case R.id.three_month: {
                            CalendarScreenBinding calendarBinding = emotionActivity.binding;
                            if (calendarBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            calendarBinding.sheetLayout.setAlpha(0.0f);
                            emotionActivity.getViewModel().loadEntries(3);
                            return;
                        }
                        case R.id.week: {
                            CalendarScreenBinding calendarBinding = emotionActivity.binding;
                            if (calendarBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            calendarBinding.sheetLayout.setAlpha(0.0f);
                            emotionActivity.getViewModel().loadEntries(1);
                            return;
                        }
                        case R.id.year: {
                            CalendarScreenBinding calendarBinding = emotionActivity.binding;
                            if (calendarBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            calendarBinding.sheetLayout.setAlpha(0.0f);
                            emotionActivity.getViewModel().loadEntries(4);
                            return;
                        }
                        default:
                            return;
                    }
                }
                return;
            case 1:
                GraphFragment graphFragment = (GraphFragment) this.target;
                // Unlike case 0, this branch drops uncheck events before the gate, so only the
                // newly checked button is judged.
                if (z) {
                    // requireContext throws if the fragment is not attached, before the premium
                    // check runs.
                    Context requireContext = graphFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    if (!AppPreferences.isPremium(requireContext) && i != R.id.week) {
                        // Builds the dialog directly with type 3 and isOffer false in its
                        // arguments and shows it on the child fragment manager.
                        PremiumDialogFragment premiumDialog = new PremiumDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        bundle.putBoolean("isOffer", false);
                        premiumDialog.setArguments(bundle);
                        premiumDialog.show(graphFragment.getChildFragmentManager(), "TYPE_SEE_CALENDAR");
                        if (i != R.id.week) {
                            materialButtonToggleGroup.check(R.id.week);
                            return;
                        }
                        return;
                    } else if (graphFragment.getViewModel().checkedId != i) {
                        ReactionCountAdapter adapter = graphFragment.adapter;
                        if (adapter == null) {
                            // adapter must be set before the first range change, otherwise this
                            // throws before anything is cleared.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The list is emptied and loadingView shown (0 is View.VISIBLE) before the
                        // switch, so an id outside the five cases leaves the list empty and
                        // loadingView visible with checkedId unchanged.
                        adapter.submitList(emptyList);
                        GraphBinding graphBinding = graphFragment.binding;
                        if (graphBinding != null) {
                            graphBinding.loadingView.setVisibility(0);
                            // Each case stores i as checkedId, hides chartLayout and calls
                            // setPeriod with the same codes as the calendar branch; for example
                            // three_month stores its id and sets period 3.
                            switch (i) {
                                case R.id.all_time:
                                    if (graphFragment.getViewModel().checkedId != i) {
                                        graphFragment.getViewModel().checkedId = i;
                                        GraphBinding allTimeBinding = graphFragment.binding;
                                        if (allTimeBinding != null) {
                                            allTimeBinding.chartLayout.setAlpha(0.0f);
                                            graphFragment.getViewModel().setPeriod(5);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                case R.id.month:
                                    if (graphFragment.getViewModel().checkedId != i) {
                                        graphFragment.getViewModel().checkedId = i;
                                        GraphBinding monthBinding = graphFragment.binding;
                                        if (monthBinding != null) {
                                            monthBinding.chartLayout.setAlpha(0.0f);
                                            graphFragment.getViewModel().setPeriod(2);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                case R.id.three_month:
                                    if (graphFragment.getViewModel().checkedId != i) {
                                        graphFragment.getViewModel().checkedId = i;
                                        GraphBinding threeMonthBinding = graphFragment.binding;
                                        if (threeMonthBinding != null) {
                                            threeMonthBinding.chartLayout.setAlpha(0.0f);
                                            graphFragment.getViewModel().setPeriod(3);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                case R.id.week:
                                    if (graphFragment.getViewModel().checkedId != i) {
                                        graphFragment.getViewModel().checkedId = i;
                                        GraphBinding weekBinding = graphFragment.binding;
                                        if (weekBinding != null) {
                                            weekBinding.chartLayout.setAlpha(0.0f);
                                            graphFragment.getViewModel().setPeriod(1);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                case R.id.year:
                                    if (graphFragment.getViewModel().checkedId != i) {
                                        graphFragment.getViewModel().checkedId = i;
                                        GraphBinding yearBinding = graphFragment.binding;
                                        if (yearBinding != null) {
                                            yearBinding.chartLayout.setAlpha(0.0f);
                                            graphFragment.getViewModel().setPeriod(4);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            // Reached when binding is null; by then the adapter has already been
                            // given the empty list.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                AddJourneyEntryFragment journeyFragment = (AddJourneyEntryFragment) this.target;
                if (z) {
                    // isPrimary is updated only on a check; on an uncheck it keeps its old value.
                    journeyFragment.getAddEntryViewModel().isPrimary = i == R.id.primary;
                }
                // Whenever isPrimary is true, even on an uncheck event, primaryEmotions is emptied
                // through postValue, which delivers on the main thread later, while
                // primaryEmotionIds is cleared at once.
                if (journeyFragment.getAddEntryViewModel().isPrimary) {
                    AddJourneyEntryViewModel journeyViewModel = journeyFragment.getAddEntryViewModel();
                    journeyViewModel.primaryEmotions.postValue(emptyList);
                    journeyViewModel.primaryEmotionIds.clear();
                }
                // The redraw runs on every event for this screen, checked or not.
                journeyFragment.updateEmotionViews();
                return;
            case 3:
                TimePickerFragment timePickerFragment = (TimePickerFragment) this.target;
                if (z) {
                    // active (once a day) is true only when once_day is the checked button.
                    timePickerFragment.getViewModel().active = i == R.id.once_day;
                    // Refreshing only after a check leaves both active and the views untouched on
                    // an uncheck.
                    timePickerFragment.refreshViews();
                    return;
                }
                return;
            default:
                SortEmotionsFragment sortEmotionsFragment = (SortEmotionsFragment) this.target;
                // Any check except the Material custom id redraws; that id and all uncheck events
                // are ignored.
                if (z && i != com.google.android.material.R.id.custom) {
                    // viewModelLazy.getValue creates the ViewModel on first use; emotions holds
                    // the current list, and a null value skips the redraw.
                    List emotions = (List) ((GetEmotionsViewModel) sortEmotionsFragment.viewModelLazy.getValue()).emotions.getValue();
                    if (emotions != null) {
                        // The list shown is the value the LiveData already holds.
                        sortEmotionsFragment.showEmotions(emotions);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Nothing is checked here; kind and target are only used when a button event arrives.
     */
    public ToggleCheckListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
