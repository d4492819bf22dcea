/*
 * Fills the database field of app fragments and bottom sheets when Hilt calls the method for that
 * type. Most methods take the object and assign one field from appComponent.repositoryProvider,
 * and the methods for types without injected fields do nothing. The component holds its parent
 * components and the fragment it was built for, but keeps no state of its own. View model creation
 * is not handled here: getHiltInternalFactoryFactory() hands the request to the ActivityCImpl it
 * was built under, so a fragment and its activity use one set of view model keys.
 */
package app.clicklisteners;

import androidx.fragment.app.Fragment;

import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeFragment;
import com.syvonix.winyourday.ui.challenges.ChallengeInfoFragment;
import com.syvonix.winyourday.ui.challenges.ChallengesFragment;
import com.syvonix.winyourday.ui.challenges.SelectTaskForChallengeFragment;
import com.syvonix.winyourday.ui.emotions.SelectEmotionFragment;
import com.syvonix.winyourday.ui.graph.GraphFragment;
import com.syvonix.winyourday.ui.home.HomeFragment;
import com.syvonix.winyourday.ui.home.MyTasksFragment;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;
import com.syvonix.winyourday.ui.journey.JourneyFragment;
import com.syvonix.winyourday.ui.journey.SelectAssociatedEmotionsFragment;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;
import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment;
import com.syvonix.winyourday.ui.rateapp.RateAppDialogFragment;
import com.syvonix.winyourday.ui.reminder.TimePickerFragment;
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;
import com.syvonix.winyourday.ui.settings.SettingsFragment;
import com.syvonix.winyourday.ui.sortemotionlist.SortEmotionsFragment;
import com.syvonix.winyourday.ui.tasks.AddDayTasksFragment;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

import app.dialog.InfoBottomSheet;
import app.journey.listeners.EmotionsBottomSheet;
import app.journey.listeners.JourneyEntrySheet;
import app.mood.MoodCommentsBottomSheet;
import app.mood.MoodSettingsBottomSheet;
import app.taskinfo.SelectTaskSheet;
import app.taskinfo.TodaysTaskInfoBottomSheet;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import ui.likeprompt.DoYouLikeAppFragment;
import ui.slideshow.ThirdSlideFragment;

/**
 * Component of one fragment: injects each fragment's fields from the application's singletons.
 * Fragments without injected fields get an empty method. The view model factory is the one of
 * the fragment's activity.
 */
public final class FragmentCImpl extends ActivityRetainedBase {
  /**
   * Source of every value injected by this component.
   */
  public final AppComponent appComponent;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Kept for getHiltInternalFactoryFactory(), which delegates to it.
   */
  public final ActivityCImpl activityCImpl;

  public final Fragment fragment;

  public FragmentCImpl(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
      ActivityCImpl activityCImpl, Fragment fragment) {
    this.appComponent = appComponent;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.fragment = fragment;
  }

  /**
   * Each method calls repositoryProvider.get() afresh; whether fragments share one database object
   * depends on how AppComponent scopes that provider.
   */
  @Override
  public void inject(AddOrEditChallengeFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(ChallengeInfoFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(ChallengesFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * injectFragment is overloaded by parameter type; the compiler picks the overload from the
   * argument's declared type.
   */
  @Override
  public void injectFragment(SelectTaskForChallengeFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void injectFragment(SelectEmotionFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void injectFragment(GraphFragment graphFragment) {
    graphFragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void injectHomeFragment(HomeFragment home) {
    home.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void injectMyTasksFragment(MyTasksFragment myTasksFragment) {
    myTasksFragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /** InfoBottomSheet has no injected fields. */
  @Override
  public void inject(InfoBottomSheet dialogFragment) {
  }

  /**
   * Only assigns the sheet's database field; no result is delivered, whatever the method name
   * suggests.
   */
  @Override
  public void onResult(EmotionsBottomSheet sheet) {
    sheet.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(AddJourneyEntryFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Only assigns the sheet's database field; nothing is attached or shown here.
   */
  @Override
  public void attach(JourneyEntrySheet sheet) {
    sheet.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Injection only: assigns the fragment's dataBaseHandler and returns.
   */
  @Override
  public void accept(JourneyFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Only sets the fragment's database field; no selection is read or passed on.
   */
  @Override
  public void onEmotionsSelected(SelectAssociatedEmotionsFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(AddTodayMoodBottomSheet fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * This sheet's field is named databaseHelper, unlike the dataBaseHandler of the other types, but
   * its value comes from the same provider.
   */
  @Override
  public void onSheetReady(MoodCommentsBottomSheet sheet) {
    sheet.databaseHelper = appComponent.repositoryProvider.get();
  }

  /**
   * Only injects the sheet's database field; no change is reported to anyone.
   */
  @Override
  public void notifyMoodSettingsChanged(MoodSettingsBottomSheet moodSettingsBottomSheet) {
    moodSettingsBottomSheet.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(SelectedDayTaskBottomSheet fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Only injects the fragment's database field; nothing else is bound.
   */
  @Override
  public void bindHomeFragment(NotificationHomeFragment notificationHomeFragment) {
    notificationHomeFragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /** ColorPickerSheet has no injected fields. */
  @Override
  public void close() {
  }

  /** EmojiSheetFragment has no injected fields. */
  @Override
  public void injectEmojiSheetFragment() {
  }

  /** DoYouLikeAppFragment has no injected fields. */
  @Override
  public void inject(DoYouLikeAppFragment fragment) {
  }

  /** RateAppDialogFragment has no injected fields. */
  @Override
  public void inject(RateAppDialogFragment fragment) {
  }

  /** SelectRecurringFragment has no injected fields. */
  @Override
  public void injectSelectRecurringFragment() {
  }

  @Override
  public void injectTimePickerFragment(TimePickerFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * One method for ComponentInjector (MoreAppsBottomSheet) and RecurringBottomSheetInjector
   * (FragmentSlideRecurringBottomSheet): neither sheet has injected fields.
   */
  @Override
  public void inject() {
  }

  @Override
  public void inject(NotificationBottomSheet bottomSheet) {
    bottomSheet.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /** ThirdSlideFragment has no injected fields. */
  @Override
  public void injectThirdSlideFragment(ThirdSlideFragment fragment) {
  }

  @Override
  public void inject(SortEmotionsFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(AddDayTasksFragment fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(AddNoteBottomSheet fragment) {
    fragment.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Only sets the sheet's database field; no task is selected here.
   */
  @Override
  public void onTaskSelected(SelectTaskSheet sheet) {
    sheet.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Only sets the sheet's database field; no task info event is handled.
   */
  @Override
  public void onTaskInfoEvent(TodaysTaskInfoBottomSheet sheet) {
    sheet.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Returns whatever the activity component builds, so the view model key set and
   * ViewModelCFactory are those of the hosting activity; a fragment component has no view model
   * setup of its own.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityCImpl.getHiltInternalFactoryFactory();
  }
}
