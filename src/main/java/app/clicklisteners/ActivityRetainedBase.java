/*
 * Gathers Hilt's FragmentComponent into one abstract type, together with many per-fragment
 * injector and listener interfaces, the fragment entry point for default view model factories, and
 * GeneratedComponent. It declares no members of its own, so every abstract method comes from those
 * interfaces, and any concrete subclass must implement all of them. Casting a fragment-level
 * component to one of these interfaces succeeds only when the object is an instance of this type
 * or of another type that implements that interface.
 */
package app.clicklisteners;

import app.clicks.AddOrEditChallengeFragmentInjector;
import app.clicks.ChallengeInfoFragmentInjector;
import app.clicks.ChallengesFragmentInjector;
import app.clicks.SelectTaskInjector;
import app.dialogs.DialogFragmentInjector;
import app.emotions.SelectEmotionFragmentInjector;
import ui.likeprompt.FragmentInjector;
import app.fragments.FragmentMembersInjector;
import app.graph.GraphFragmentInjector;
import app.ui.home.HomeFragmentInjector;
import app.ui.home.MyTasksFragmentInjector;
import app.dialog.InfoSheetInjector;
import app.journey.listeners.AddJourneyEntryFragmentInjector;
import app.journey.listeners.AssociatedEmotionsListener;
import app.journey.listeners.JourneyFragmentListener;
import app.journey.listeners.ReactionResultListener;
import app.journey.listeners.SheetAttachListener;
import app.mood.MoodFragmentInjector;
import app.mood.MoodSettingsListener;
import app.mood.SelectedDayTaskInjector;
import app.mood.SheetCallback;
import app.notification2.HomeFragmentCallback;
import app.reminder.injection.TimePickerFragmentInjector;
import app.reminder.injection.SelectRecurringFragmentInjector;
import app.prefs.ComponentInjector;
import app.prefs.NotificationSheetInjector;
import app.prefs.SettingsInjector;
import app.picker.SheetCloseable;
import app.picker.SheetInjector;
import ui.slideshow.SlideFragmentInjector;
import ui.slideshow.RecurringBottomSheetInjector;
import app.taskinfo.AddDayTasksInjector;
import app.taskinfo.SelectTaskListener;
import app.taskinfo.TaskInfoListener;
import app.taskinfo.TasksFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Adding or removing an interface here changes which casts on the component succeed. Any concrete
 * subclass must then implement a newly added interface's methods, or it will not compile.
 */
public abstract class ActivityRetainedBase implements FragmentComponent, AddOrEditChallengeFragmentInjector, ChallengeInfoFragmentInjector, ChallengesFragmentInjector, SelectTaskInjector, SelectEmotionFragmentInjector, GraphFragmentInjector, HomeFragmentInjector, MyTasksFragmentInjector, InfoSheetInjector, ReactionResultListener, AddJourneyEntryFragmentInjector, SheetAttachListener, JourneyFragmentListener, AssociatedEmotionsListener, MoodFragmentInjector, SheetCallback, MoodSettingsListener, SelectedDayTaskInjector, HomeFragmentCallback, SheetCloseable, SheetInjector, FragmentInjector, FragmentMembersInjector, SelectRecurringFragmentInjector, TimePickerFragmentInjector, ComponentInjector, NotificationSheetInjector, SettingsInjector, RecurringBottomSheetInjector, SlideFragmentInjector, DialogFragmentInjector, AddDayTasksInjector, TasksFragmentInjector, SelectTaskListener, TaskInfoListener, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
