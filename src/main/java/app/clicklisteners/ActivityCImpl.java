/*
 * Fills the injected fields of each app activity from AppComponent providers when Hilt calls the
 * matching method, and sets up view model creation for the activity and its fragments.
 * getHiltInternalFactoryFactory() pairs the set of view model class names with a ViewModelCFactory
 * built from the same AppComponent and ActivityRetainedCImpl. fragmentComponentBuilder() passes
 * this component on, and FragmentCImpl asks it for that same factory. Each inject method only
 * assigns fields and keeps no state between calls.
 */
package app.clicklisteners;

import android.app.Activity;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import com.syvonix.winyourday.ui.emotions.EmotionActivity;
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity;
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity;
import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity;
import com.syvonix.winyourday.ui.premium.GoPremiumActivity;
import com.syvonix.winyourday.ui.search.SearchEmotionsActivity;
import com.syvonix.winyourday.ui.search.SearchJourneyEntriesActivity;

import java.util.Set;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.SetBuilder;

/**
 * Component of one activity: injects each activity's fields from the application's singletons,
 * hands out the fragment components and the Hilt view model factory.
 */
public final class ActivityCImpl extends MainActivityBaseComponent {
  public final AppComponent appComponent;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * This reference to the component is handed to each FragmentCBuilder, so fragment components
   * send view model creation back here.
   */
  public final ActivityCImpl self = this;

  public final Activity activity;

  public ActivityCImpl(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
      Activity activity) {
    this.appComponent = appComponent;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activity = activity;
  }

  /**
   * Each call asks the provider again; whether activities share one database object depends on how
   * AppComponent builds repositoryProvider.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    mainActivity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Despite its name, this only injects the activity's database field and does no other setup.
   */
  @Override
  public void initialize(AddOrEditEmotionActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void onActivityReady(EmotionActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /** No activity of the app fills this slot; nothing to inject. */
  @Override
  public void injectScreenActivity() {
  }

  @Override
  public void inject(AddEmotionReactionActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /**
   * Only assigns the activity's database field; nothing else is bound.
   */
  @Override
  public void bindActivity(NotificationActivity notificationActivity) {
    notificationActivity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(TaskNotificationDialogActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /** The paywall also gets the app's only PurchaseManager. */
  @Override
  public void inject(GoPremiumActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
    // purchaseManager is filled from dataStoreProvider, not from repositoryProvider, so this
    // activity draws on two providers.
    activity.purchaseManager = appComponent.dataStoreProvider.get();
  }

  @Override
  public void inject(SearchEmotionsActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  @Override
  public void inject(SearchJourneyEntriesActivity activity) {
    activity.dataBaseHandler = appComponent.repositoryProvider.get();
  }

  /** No activity of the app fills this slot; nothing to inject. */
  @Override
  public void injectActivityDependencies() {
  }

  /**
   * The keys must be the same strings as those of ViewModelProviderMap.getHiltViewModelMap(): a
   * view model whose name is missing here is created by the default factory instead, without its
   * database.
   */
  public Set<String> getViewModelKeys() {
    // The 18 is the expected size given to SetBuilder and matches the 18 names added below, but it
    // is only a sizing hint, so a wrong count does not drop names; a new set is built on every
    // call.
    return SetBuilder.<String>newSetBuilder(18)
        .add("com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel")
        .add("com.syvonix.winyourday.ui.challenges.AddOrEditChallengeViewModel")
        .add("com.syvonix.winyourday.ui.emotions.AddOrEditEmotionViewModel")
        .add("com.syvonix.winyourday.ui.mood.AddTodayMoodViewModel")
        .add("com.syvonix.winyourday.ui.challenges.ChallengeInfoViewModel")
        .add("com.syvonix.winyourday.ui.challenges.ChallengesViewModel")
        .add("com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel")
        .add("com.syvonix.winyourday.ui.emotions.EmotionDayViewModel")
        .add("com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel")
        .add("com.syvonix.winyourday.ui.home.GetEmotionsViewModel")
        .add("com.syvonix.winyourday.ui.premium.GoPremiumActivityViewModel")
        .add("com.syvonix.winyourday.ui.graph.GraphViewModel")
        .add("com.syvonix.winyourday.ui.image.ImagePickerViewModel")
        .add("com.syvonix.winyourday.ui.mood.MoodSettingsViewModel")
        .add("com.syvonix.winyourday.ui.home.MyTasksViewModel")
        .add("com.syvonix.winyourday.ui.rateapp.RateAppViewModel")
        .add("com.syvonix.winyourday.ui.emotions.SelectEmotionViewModel")
        .add("com.syvonix.winyourday.ui.challenges.SelectTaskForChallengeViewModel")
        .build();
  }

  public ViewModelCFactory getViewModelComponentBuilder() {
    // A new factory is made on each call, holding the same AppComponent and ActivityRetainedCImpl
    // this component was given.
    return new ViewModelCFactory(appComponent, activityRetainedCImpl);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Hilt routes a view model to ViewModelCFactory when its class name is in the key set; for
    // example, GraphViewModel's name is listed, so a fragment asking for it is served by that
    // factory.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        getViewModelKeys(), getViewModelComponentBuilder());
  }

  @Override
  public FragmentCBuilder fragmentComponentBuilder() {
    // Passes self so each fragment component's getHiltInternalFactoryFactory() returns this
    // activity's factory.
    return new FragmentCBuilder(appComponent, activityRetainedCImpl, self);
  }
}
