/*
 * Reconfigures the NotificationActivity's shared app bar each time the NavController reports a new
 * destination. The work runs in three passes over the same header views. First, a switch on the
 * destination id sets whether the app bar is expanded and sets the floating action button's icon
 * and visibility. Next, a shared reset shows or hides the whole app bar and clears the titles,
 * background, content layout and banner. Last, a chain of checks sets the per-destination title
 * or, for the journey-entry screen, builds a coloured header from the view model's selected
 * emotion. Every view is reached through activity.binding, which must be assigned before the first
 * destination change.
 */
package app.notification2;

import android.os.Bundle;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity;

import app.binding.AppBarMainBinding;
import app.binding.NavDrawerBinding;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.view.ColorUtils;
import app.view.FabWord;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Locale;
import androidx.core.content.ContextCompat;

/**
 * Keeps no state of its own between calls; each call works only from the new destination id, a
 * database lookup for the graph screen, and the activity's view model for the journey-entry
 * screen.
 */
public final class NotificationNavListener implements NavController.OnDestinationChangedListener {

    /**
     * Supplies the binding, the context for drawables, colours and strings, the database handler
     * and the view model.
     */
    public final NotificationActivity activity;

    public NotificationNavListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        NotificationActivity tmp = activity;
        // Each check throws at once on a null value, so a null destination fails here rather than
        // at destination.getId().
        Intrinsics.checkNotNullParameter(tmp, "this$0");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Default FAB icon; only the nav_graph branch can replace it, and only that branch reads
        // this variable.
        int i2 = R.drawable.ic_baseline_add_24;
        // destination.getId() is matched against R.id.nav_* ids. Every case leaves through break to
        // reach the shared reset below; without a break the next case's setup would also run.
        switch (destination.getId()) {
            // Journey entry: expanded app bar with a visible save button. The header itself is
            // filled in later from the selected emotion.
            case R.id.nav_add_journey_entry:
                // activity.binding is read afresh before each use instead of being kept in a
                // local. A null at any of these reads throws UninitializedPropertyAccessException
                // naming binding, leaving the header partly updated.
                NavDrawerBinding addEntryBinding = activity.binding;
                if (addEntryBinding != null) {
                    ((AppBarMainBinding) addEntryBinding.header).appBar.setExpanded(true);
                    NavDrawerBinding addEntryBinding2 = activity.binding;
                    if (addEntryBinding2 != null) {
                        FloatingActionButton fab0 = ((AppBarMainBinding) addEntryBinding2.header).fab;
                        fab0.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_save_24));
                        FabWord.setFabWord(fab0, R.drawable.ic_baseline_save_24);
                        NavDrawerBinding addEntryBinding3 = activity.binding;
                        if (addEntryBinding3 != null) {
                            ((AppBarMainBinding) addEntryBinding3.header).fab.setVisibility(0);
                            break;
                        } else {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it never runs; the same pair closes every null
                            // branch in this method.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Associated emotions: the button is shown before its icon is set to a check mark, the
            // reverse of the other visible cases; the end state is the same.
            case R.id.nav_associated_emotions:
                NavDrawerBinding navDrawerBinding = activity.binding;
                if (navDrawerBinding != null) {
                    ((AppBarMainBinding) navDrawerBinding.header).appBar.setExpanded(true);
                    ((AppBarMainBinding) navDrawerBinding.header).fab.setVisibility(0);
                    FloatingActionButton fab = ((AppBarMainBinding) navDrawerBinding.header).fab;
                    fab.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_check_24));
                    FabWord.setFabWord(fab, R.drawable.ic_baseline_check_24);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            // Graph: expanded app bar and a visible button whose icon depends on a database lookup
            // made directly on the calling thread.
            case R.id.nav_graph:
                NavDrawerBinding navDrawerBinding2 = activity.binding;
                if (navDrawerBinding2 != null) {
                    ((AppBarMainBinding) navDrawerBinding2.header).appBar.setExpanded(true);
                    TaskDatabase db = tmp.getDataBaseHandler();
                    // The start of today comes from zeroing fields 11, 12, 13 and 14, which are
                    // Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. For example, a change
                    // at 15:40:12.300 queries with today's 00:00:00.000 in the default time zone.
                    long currentTimeMillis = System.currentTimeMillis();
                    final Calendar cal = Calendar.getInstance(Locale.US);
                    Intrinsics.checkNotNullExpressionValue(cal, "getInstance(Locale.US)");
                    cal.setTimeInMillis(currentTimeMillis);
                    cal.set(11, 0);
                    cal.set(12, 0);
                    cal.set(13, 0);
                    cal.set(14, 0);
                    // an entry for today turns the button into an edit button
                    if (db.getTodayMood(cal.getTimeInMillis()) != null) {
                        i2 = R.drawable.ic_baseline_edit_24;
                    }
                    NavDrawerBinding navDrawerBinding3 = activity.binding;
                    if (navDrawerBinding3 != null) {
                        // The same drawable id goes to both the button image and FabWord, so the
                        // two stay in step.
                        FloatingActionButton fab2 = ((AppBarMainBinding) navDrawerBinding3.header).fab;
                        fab2.setImageDrawable(ContextCompat.getDrawable(tmp, i2));
                        FabWord.setFabWord(fab2, i2);
                        NavDrawerBinding navDrawerBinding3b = activity.binding;
                        if (navDrawerBinding3b != null) {
                            ((AppBarMainBinding) navDrawerBinding3b.header).fab.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            // Home: expanded app bar, button hidden (8 is View.GONE); home also gets the banner
            // after the shared reset.
            case R.id.nav_home:
                NavDrawerBinding navDrawerBinding4 = activity.binding;
                if (navDrawerBinding4 != null) {
                    ((AppBarMainBinding) navDrawerBinding4.header).appBar.setExpanded(true);
                    NavDrawerBinding navDrawerBinding5 = activity.binding;
                    if (navDrawerBinding5 != null) {
                        ((AppBarMainBinding) navDrawerBinding5.header).fab.setVisibility(8);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Journey: expanded app bar, button made visible (0 is View.VISIBLE), then given the
            // add icon.
            case R.id.nav_journey:
                NavDrawerBinding navDrawerBinding6 = activity.binding;
                if (navDrawerBinding6 != null) {
                    ((AppBarMainBinding) navDrawerBinding6.header).appBar.setExpanded(true);
                    NavDrawerBinding navDrawerBinding7 = activity.binding;
                    if (navDrawerBinding7 != null) {
                        ((AppBarMainBinding) navDrawerBinding7.header).fab.setVisibility(0);
                        NavDrawerBinding navDrawerBinding7b = activity.binding;
                        if (navDrawerBinding7b != null) {
                            FloatingActionButton fab3 = ((AppBarMainBinding) navDrawerBinding7b.header).fab;
                            fab3.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_add_24));
                            FabWord.setFabWord(fab3, R.drawable.ic_baseline_add_24);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Select emotion runs the same steps as journey; only the title set later differs.
            case R.id.nav_select_emotion:
                NavDrawerBinding navDrawerBinding8 = activity.binding;
                if (navDrawerBinding8 != null) {
                    ((AppBarMainBinding) navDrawerBinding8.header).appBar.setExpanded(true);
                    NavDrawerBinding navDrawerBinding9 = activity.binding;
                    if (navDrawerBinding9 != null) {
                        ((AppBarMainBinding) navDrawerBinding9.header).fab.setVisibility(0);
                        NavDrawerBinding navDrawerBinding9b = activity.binding;
                        if (navDrawerBinding9b != null) {
                            FloatingActionButton fab4 = ((AppBarMainBinding) navDrawerBinding9b.header).fab;
                            fab4.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_add_24));
                            FabWord.setFabWord(fab4, R.drawable.ic_baseline_add_24);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Settings: like home, the button is hidden, but no banner is shown later.
            case R.id.nav_settings:
                NavDrawerBinding navDrawerBinding10 = activity.binding;
                if (navDrawerBinding10 != null) {
                    ((AppBarMainBinding) navDrawerBinding10.header).appBar.setExpanded(true);
                    NavDrawerBinding navDrawerBinding11 = activity.binding;
                    if (navDrawerBinding11 != null) {
                        ((AppBarMainBinding) navDrawerBinding11.header).fab.setVisibility(8);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Sort list: expanded app bar and a visible save button, the same result as the
            // journey-entry case.
            case R.id.nav_sort_list:
                NavDrawerBinding navDrawerBinding12 = activity.binding;
                if (navDrawerBinding12 != null) {
                    ((AppBarMainBinding) navDrawerBinding12.header).appBar.setExpanded(true);
                    NavDrawerBinding navDrawerBinding13 = activity.binding;
                    if (navDrawerBinding13 != null) {
                        FloatingActionButton fab5 = ((AppBarMainBinding) navDrawerBinding13.header).fab;
                        fab5.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_save_24));
                        FabWord.setFabWord(fab5, R.drawable.ic_baseline_save_24);
                        NavDrawerBinding navDrawerBinding13b = activity.binding;
                        if (navDrawerBinding13b != null) {
                            ((AppBarMainBinding) navDrawerBinding13b.header).fab.setVisibility(0);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Splash only hides the button and leaves the expansion state as it was; the whole app
            // bar is hidden just after the switch.
            case R.id.nav_splash:
                NavDrawerBinding navDrawerBinding14 = activity.binding;
                if (navDrawerBinding14 != null) {
                    ((AppBarMainBinding) navDrawerBinding14.header).fab.setVisibility(8);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Time picker is the one listed destination that collapses the app bar while still
            // showing a save button.
            case R.id.nav_time_picker:
                NavDrawerBinding navDrawerBinding15 = activity.binding;
                if (navDrawerBinding15 != null) {
                    ((AppBarMainBinding) navDrawerBinding15.header).appBar.setExpanded(false);
                    NavDrawerBinding navDrawerBinding16 = activity.binding;
                    if (navDrawerBinding16 != null) {
                        FloatingActionButton fab6 = ((AppBarMainBinding) navDrawerBinding16.header).fab;
                        fab6.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_save_24));
                        FabWord.setFabWord(fab6, R.drawable.ic_baseline_save_24);
                        NavDrawerBinding navDrawerBinding16b = activity.binding;
                        if (navDrawerBinding16b != null) {
                            ((AppBarMainBinding) navDrawerBinding16b.header).fab.setVisibility(0);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Any other id, including nav_slideshow, nav_notifications and nav_time_repeat_picker,
            // lands here: collapsed app bar and hidden button, with the add icon set even though
            // the button is not shown.
            default:
                NavDrawerBinding navDrawerBinding17 = activity.binding;
                if (navDrawerBinding17 != null) {
                    ((AppBarMainBinding) navDrawerBinding17.header).appBar.setExpanded(false);
                    NavDrawerBinding navDrawerBinding18 = activity.binding;
                    if (navDrawerBinding18 != null) {
                        ((AppBarMainBinding) navDrawerBinding18.header).fab.setVisibility(8);
                        NavDrawerBinding navDrawerBinding19 = activity.binding;
                        if (navDrawerBinding19 != null) {
                            FloatingActionButton fab7 = ((AppBarMainBinding) navDrawerBinding19.header).fab;
                            fab7.setImageDrawable(ContextCompat.getDrawable(tmp, R.drawable.ic_baseline_add_24));
                            FabWord.setFabWord(fab7, R.drawable.ic_baseline_add_24);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
        // Slideshow and splash lose the app bar entirely. Every other destination makes it visible
        // again, so a hide from an earlier call does not carry over.
        if (destination.getId() == R.id.nav_slideshow || destination.getId() == R.id.nav_splash) {
            NavDrawerBinding navDrawerBinding20 = activity.binding;
            if (navDrawerBinding20 != null) {
                ((AppBarMainBinding) navDrawerBinding20.header).appBar.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            NavDrawerBinding navDrawerBinding21 = activity.binding;
            if (navDrawerBinding21 != null) {
                ((AppBarMainBinding) navDrawerBinding21.header).appBar.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Shared reset for every destination: both titles emptied, the cool background restored,
        // the emotion content layout hidden, the toolbar made white and the banner hidden. The
        // branches below only add to this, so a destination without a branch keeps this blank
        // state.
        NavDrawerBinding navDrawerBinding22 = activity.binding;
        if (navDrawerBinding22 != null) {
            ((AppBarMainBinding) navDrawerBinding22.header).titleText.setText("");
            NavDrawerBinding navDrawerBinding23 = activity.binding;
            if (navDrawerBinding23 != null) {
                ((AppBarMainBinding) navDrawerBinding23.header).collapsingToolbar.setTitle("");
                NavDrawerBinding navDrawerBinding24 = activity.binding;
                if (navDrawerBinding24 != null) {
                    ((AppBarMainBinding) navDrawerBinding24.header).contentLayout.setBackgroundResource(R.drawable.app_bar_background_cool);
                    // The content root is hidden here and made visible again only in the
                    // journey-entry branch, when an emotion is selected.
                    NavDrawerBinding navDrawerBinding25 = activity.binding;
                    if (navDrawerBinding25 != null) {
                        ((FrameLayout) ((AppBarMainBinding) navDrawerBinding25.header).contentBinding.root).setVisibility(8);
                        // The white background replaces any emotion colour that the journey-entry
                        // branch applied on an earlier call.
                        NavDrawerBinding navDrawerBinding26 = activity.binding;
                        if (navDrawerBinding26 != null) {
                            ((AppBarMainBinding) navDrawerBinding26.header).collapsingToolbar.setBackgroundColor(ContextCompat.getColor(tmp, R.color.white));
                            // The banner is hidden for every destination first and shown again
                            // only for home.
                            NavDrawerBinding navDrawerBinding27 = activity.binding;
                            if (navDrawerBinding27 != null) {
                                ((AppBarMainBinding) navDrawerBinding27.header).bannerLayout.setVisibility(8);
                                // Home returns early, before the title chain, so its
                                // collapsing-toolbar title stays empty.
                                if (destination.getId() == R.id.nav_home) {
                                    NavDrawerBinding navDrawerBinding28 = activity.binding;
                                    if (navDrawerBinding28 != null) {
                                        ((AppBarMainBinding) navDrawerBinding28.header).bannerLayout.setVisibility(0);
                                        NavDrawerBinding navDrawerBinding29 = activity.binding;
                                        if (navDrawerBinding29 != null) {
                                            ((AppBarMainBinding) navDrawerBinding29.header).collapsingToolbar.setTitle("");
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // Each matched id sets one string resource as the
                                // collapsing-toolbar title and returns. Ids with no match, such as
                                // splash and slideshow, leave the method with both titles empty.
                                // For example, nav_settings is expanded with a hidden button, gets
                                // a visible app bar and the reset, then gets the label_settings
                                // title.
                                int id = destination.getId();
                                if (id == R.id.nav_journey) {
                                    NavDrawerBinding navDrawerBinding30 = activity.binding;
                                    if (navDrawerBinding30 != null) {
                                        ((AppBarMainBinding) navDrawerBinding30.header).collapsingToolbar.setTitle(tmp.getString(R.string.label_journey));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_graph) {
                                    NavDrawerBinding navDrawerBinding31 = activity.binding;
                                    if (navDrawerBinding31 != null) {
                                        ((AppBarMainBinding) navDrawerBinding31.header).collapsingToolbar.setTitle(tmp.getString(R.string.label_graph));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_settings) {
                                    NavDrawerBinding navDrawerBinding32 = activity.binding;
                                    if (navDrawerBinding32 != null) {
                                        ((AppBarMainBinding) navDrawerBinding32.header).collapsingToolbar.setTitle(tmp.getString(R.string.label_settings));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_sort_list) {
                                    NavDrawerBinding navDrawerBinding33 = activity.binding;
                                    if (navDrawerBinding33 != null) {
                                        ((AppBarMainBinding) navDrawerBinding33.header).collapsingToolbar.setTitle(tmp.getString(R.string.label_sort_list_title));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_notifications) {
                                    NavDrawerBinding navDrawerBinding34 = activity.binding;
                                    if (navDrawerBinding34 != null) {
                                        ((AppBarMainBinding) navDrawerBinding34.header).collapsingToolbar.setTitle(tmp.getString(R.string.label_notifications));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_time_picker) {
                                    NavDrawerBinding navDrawerBinding35 = activity.binding;
                                    if (navDrawerBinding35 != null) {
                                        ((AppBarMainBinding) navDrawerBinding35.header).collapsingToolbar.setTitle(tmp.getString(R.string.reminder_title));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_time_repeat_picker) {
                                    NavDrawerBinding navDrawerBinding36 = activity.binding;
                                    if (navDrawerBinding36 != null) {
                                        ((AppBarMainBinding) navDrawerBinding36.header).collapsingToolbar.setTitle(tmp.getString(R.string.reminder_recurring_title));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_select_emotion) {
                                    NavDrawerBinding navDrawerBinding37 = activity.binding;
                                    if (navDrawerBinding37 != null) {
                                        ((AppBarMainBinding) navDrawerBinding37.header).collapsingToolbar.setTitle(tmp.getString(R.string.select_emotion));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_associated_emotions) {
                                    NavDrawerBinding navDrawerBinding38 = activity.binding;
                                    if (navDrawerBinding38 != null) {
                                        ((AppBarMainBinding) navDrawerBinding38.header).collapsingToolbar.setTitle(tmp.getString(R.string.select_emotions));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else if (id == R.id.nav_add_journey_entry) {
                                    // The cast assumes the activity's view model is an
                                    // AddJourneyEntryViewModel; any other type fails here with
                                    // ClassCastException.
                                    AddJourneyEntryViewModel addJourneyEntryViewModel = (AddJourneyEntryViewModel) tmp.viewModel.getValue();
                                    TaskData taskData = addJourneyEntryViewModel.selectedEmotion;
                                    // With no selected emotion the method returns with the shared
                                    // reset still in place: empty titles, cool background and
                                    // hidden content layout.
                                    if (taskData != null) {
                                        // The toolbar is first set fully transparent so that the
                                        // animation below fades it in from 0 to 1.
                                        NavDrawerBinding navDrawerBinding39 = activity.binding;
                                        if (navDrawerBinding39 != null) {
                                            ((AppBarMainBinding) navDrawerBinding39.header).collapsingToolbar.setAlpha(0.0f);
                                            NavDrawerBinding navDrawerBinding40 = activity.binding;
                                            if (navDrawerBinding40 != null) {
                                                // Linear fade over 600 ms, started from the alpha
                                                // just set, so it runs even if the toolbar was
                                                // already opaque.
                                                ViewPropertyAnimator animate = ((AppBarMainBinding) navDrawerBinding40.header).collapsingToolbar.animate();
                                                animate.setInterpolator(new LinearInterpolator());
                                                animate.setDuration(600L);
                                                animate.alpha(1.0f);
                                                animate.start();
                                                // The emotion's title goes into titleText, not into
                                                // the collapsing toolbar, whose title stays empty
                                                // from the reset.
                                                NavDrawerBinding navDrawerBinding41 = activity.binding;
                                                if (navDrawerBinding41 != null) {
                                                    ((AppBarMainBinding) navDrawerBinding41.header).titleText.setText(taskData.title);
                                                    NavDrawerBinding navDrawerBinding42 = activity.binding;
                                                    if (navDrawerBinding42 != null) {
                                                        MaterialTextView materialTextView = ((AppBarMainBinding) navDrawerBinding42.header).titleText;
                                                        Intrinsics.checkNotNullExpressionValue(materialTextView, "binding.appBarMain.emotionName");
                                                        // The text colour is adjusted from the emotion
                                                        // through ColorUtils after the text is set.
                                                        ColorUtils.setMaterialTextColorIfDark(materialTextView, taskData);
                                                        // Removes the cool background that the reset
                                                        // applied; the collapsing toolbar takes the
                                                        // emotion's colour instead.
                                                        NavDrawerBinding navDrawerBinding43 = activity.binding;
                                                        if (navDrawerBinding43 != null) {
                                                            ((AppBarMainBinding) navDrawerBinding43.header).contentLayout.setBackground(null);
                                                            NavDrawerBinding navDrawerBinding44 = activity.binding;
                                                            if (navDrawerBinding44 != null) {
                                                                ((AppBarMainBinding) navDrawerBinding44.header).collapsingToolbar.setBackgroundColor(taskData.color);
                                                                // The content root hidden by the reset is shown
                                                                // again to hold the emotion's emoji or image.
                                                                NavDrawerBinding navDrawerBinding45 = activity.binding;
                                                                if (navDrawerBinding45 != null) {
                                                                    ((FrameLayout) ((AppBarMainBinding) navDrawerBinding45.header).contentBinding.root).setVisibility(0);
                                                                    NavDrawerBinding navDrawerBinding46 = activity.binding;
                                                                    // bindEmojiOrImage receives the emotion's icon,
                                                                    // image path, colour and createdId, with false as
                                                                    // the last flag.
                                                                    if (navDrawerBinding46 != null) {
                                                                        FrameLayout frameLayout3 = (FrameLayout) ((AppBarMainBinding) navDrawerBinding46.header).contentBinding.root;
                                                                        Intrinsics.checkNotNullExpressionValue(frameLayout3, "binding.appBarMain.emotionEmojiOrImageLayout.root");
                                                                        ColorUtils.bindEmojiOrImage(frameLayout3, taskData.emotionIcon, taskData.iconPath, taskData.color, taskData.createdId, false);
                                                                        return;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Reached only when no emotion is selected.
                                    return;
                                }
                            } else {
                                // These trailing branches pair with the nested null checks of the
                                // shared reset, innermost first; each throws for the binding read
                                // at that step.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
