/*
 * Tells Hilt's view model factory which view models it can create. getHiltViewModelMap maps each
 * view model's fully qualified class name to a ViewModelSwitchingProvider, and that provider's
 * switch id picks the constructor to run. The providers are made once in the constructor from the
 * AppComponent and read its repositoryProvider, so every view model that takes a TaskDatabase gets
 * the same cached instance. Each get() builds a fresh view model, and nothing here keeps one per
 * screen. Adding a view model takes a field, an unused switch id in initialize(), a map entry and
 * a matching case.
 */
package app.clicklisteners;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeViewModel;
import com.syvonix.winyourday.ui.challenges.ChallengeInfoViewModel;
import com.syvonix.winyourday.ui.challenges.ChallengesViewModel;
import com.syvonix.winyourday.ui.challenges.SelectTaskForChallengeViewModel;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionViewModel;
import com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel;
import com.syvonix.winyourday.ui.emotions.EmotionDayViewModel;
import com.syvonix.winyourday.ui.emotions.SelectEmotionViewModel;
import com.syvonix.winyourday.ui.graph.GraphViewModel;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;
import com.syvonix.winyourday.ui.home.MyTasksViewModel;
import com.syvonix.winyourday.ui.image.ImagePickerViewModel;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;
import com.syvonix.winyourday.ui.mood.AddTodayMoodViewModel;
import com.syvonix.winyourday.ui.mood.MoodSettingsViewModel;
import com.syvonix.winyourday.ui.premium.GoPremiumActivityViewModel;
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel;
import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerCollections;
import javax.inject.Provider;

/**
 * Its one query is getHiltViewModelMap(). The provider fields are public but are set only by
 * initialize().
 */
public final class ViewModelProviderMap extends ViewModelComponentBase {

  /**
   * Each provider field is assigned once in initialize() and then handed out by
   * getHiltViewModelMap(). The map holds these same objects.
   */
  public ViewModelSwitchingProvider<AddJourneyEntryViewModel> addJourneyEntryViewModelProvider;

  public ViewModelSwitchingProvider<AddOrEditChallengeViewModel> addOrEditChallengeViewModelProvider;

  public ViewModelSwitchingProvider<AddOrEditEmotionViewModel> addOrEditEmotionViewModelProvider;

  public ViewModelSwitchingProvider<AddTodayMoodViewModel> addTodayMoodViewModelProvider;

  public ViewModelSwitchingProvider<ChallengeInfoViewModel> challengeInfoViewModelProvider;

  public ViewModelSwitchingProvider<ChallengesViewModel> challengesViewModelProvider;

  public ViewModelSwitchingProvider<EmotionActivityViewModel> emotionActivityViewModelProvider;

  public ViewModelSwitchingProvider<EmotionDayViewModel> emotionDayViewModelProvider;

  public ViewModelSwitchingProvider<GetDaysTasksViewModel> getDaysTasksViewModelProvider;

  public ViewModelSwitchingProvider<GetEmotionsViewModel> getEmotionsViewModelProvider;

  public ViewModelSwitchingProvider<GoPremiumActivityViewModel> goPremiumActivityViewModelProvider;

  public ViewModelSwitchingProvider<GraphViewModel> graphViewModelProvider;

  public ViewModelSwitchingProvider<ImagePickerViewModel> imagePickerViewModelProvider;

  public ViewModelSwitchingProvider<MoodSettingsViewModel> moodSettingsViewModelProvider;

  public ViewModelSwitchingProvider<MyTasksViewModel> myTasksViewModelProvider;

  public ViewModelSwitchingProvider<RateAppViewModel> rateAppViewModelProvider;

  public ViewModelSwitchingProvider<SelectEmotionViewModel> selectEmotionViewModelProvider;

  public ViewModelSwitchingProvider<SelectTaskForChallengeViewModel> selectTaskForChallengeViewModelProvider;

  /**
   * moduleHolder is accepted but not used; only appComponent reaches the providers.
   */
  public ViewModelProviderMap(AppComponent appComponent, ActivityRetainedCImpl moduleHolder) {
    initialize(appComponent);
  }

  /**
   * Each field's switch id must equal the case in ViewModelSwitchingProvider.get() that builds its
   * type, because the unchecked cast there cannot catch a mismatch. For example,
   * graphViewModelProvider gets 11, and case 11 builds a GraphViewModel. Given 12 instead, it
   * would return an ImagePickerViewModel and fail with ClassCastException only where the result is
   * used as a GraphViewModel.
   */
  private void initialize(final AppComponent appComponent) {
    this.addJourneyEntryViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 0);
    this.addOrEditChallengeViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 1);
    this.addOrEditEmotionViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 2);
    this.addTodayMoodViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 3);
    this.challengeInfoViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 4);
    this.challengesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 5);
    this.emotionActivityViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 6);
    this.emotionDayViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 7);
    this.getDaysTasksViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 8);
    this.getEmotionsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 9);
    this.goPremiumActivityViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 10);
    this.graphViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 11);
    this.imagePickerViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 12);
    this.moodSettingsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 13);
    this.myTasksViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 14);
    this.rateAppViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 15);
    this.selectEmotionViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 16);
    // Ids run from 0 to 17 without gaps, one per field, so the next view model would take 18.
    this.selectTaskForChallengeViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, 17);
  }

  /**
   * Maps each view model's class name to the provider that creates it.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Sized for the 18 entries added below; the linked map keeps them in insertion order.
    Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(18);
    // Each key is the fully qualified name of the class its provider builds. For example, the
    // AddJourneyEntryViewModel key pairs with the provider whose id is 0.
    map.put("com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel", addJourneyEntryViewModelProvider);
    map.put("com.syvonix.winyourday.ui.challenges.AddOrEditChallengeViewModel", addOrEditChallengeViewModelProvider);
    map.put("com.syvonix.winyourday.ui.emotions.AddOrEditEmotionViewModel", addOrEditEmotionViewModelProvider);
    map.put("com.syvonix.winyourday.ui.mood.AddTodayMoodViewModel", addTodayMoodViewModelProvider);
    map.put("com.syvonix.winyourday.ui.challenges.ChallengeInfoViewModel", challengeInfoViewModelProvider);
    map.put("com.syvonix.winyourday.ui.challenges.ChallengesViewModel", challengesViewModelProvider);
    map.put("com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel", emotionActivityViewModelProvider);
    map.put("com.syvonix.winyourday.ui.emotions.EmotionDayViewModel", emotionDayViewModelProvider);
    map.put("com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel", getDaysTasksViewModelProvider);
    map.put("com.syvonix.winyourday.ui.home.GetEmotionsViewModel", getEmotionsViewModelProvider);
    map.put("com.syvonix.winyourday.ui.premium.GoPremiumActivityViewModel", goPremiumActivityViewModelProvider);
    map.put("com.syvonix.winyourday.ui.graph.GraphViewModel", graphViewModelProvider);
    map.put("com.syvonix.winyourday.ui.image.ImagePickerViewModel", imagePickerViewModelProvider);
    map.put("com.syvonix.winyourday.ui.mood.MoodSettingsViewModel", moodSettingsViewModelProvider);
    map.put("com.syvonix.winyourday.ui.home.MyTasksViewModel", myTasksViewModelProvider);
    map.put("com.syvonix.winyourday.ui.rateapp.RateAppViewModel", rateAppViewModelProvider);
    map.put("com.syvonix.winyourday.ui.emotions.SelectEmotionViewModel", selectEmotionViewModelProvider);
    map.put("com.syvonix.winyourday.ui.challenges.SelectTaskForChallengeViewModel", selectTaskForChallengeViewModelProvider);
    // With 18 entries the map is never empty, so the unmodifiable wrapper is always returned and
    // callers cannot change the mapping. A new map is built on every call.
    return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  /**
   * Creates the view model selected by its switch id.
   */
  public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
    /**
     * The component is kept rather than its providers, so repositoryProvider and
     * applicationContextModule are read at get() time.
     */
    public final AppComponent component;

    /**
     * Fixed at construction; it selects exactly one case of get().
     */
    public final int switchId;

    public ViewModelSwitchingProvider(final AppComponent component, final int switchId) {
      this.component = component;
      this.switchId = switchId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // For example, id 8 reaches case 8 and returns a new GetDaysTasksViewModel built with the
      // shared TaskDatabase. Another get() on the same provider builds another view model around
      // that same database.
      switch (switchId) {
        case 0:
        // repositoryProvider is wrapped in DoubleCheck, so the first call creates the TaskDatabase
        // and every later call, from any case, returns it.
        return (T) new AddJourneyEntryViewModel(component.repositoryProvider.get());

        case 1:
        return (T) new AddOrEditChallengeViewModel(component.repositoryProvider.get());

        case 2:
        return (T) new AddOrEditEmotionViewModel(component.repositoryProvider.get());

        // Cases 3, 10, 12, 13 and 15 take no dependencies and call no-argument constructors.
        case 3:
        return (T) new AddTodayMoodViewModel();

        case 4:
        return (T) new ChallengeInfoViewModel(component.repositoryProvider.get());

        case 5:
        return (T) new ChallengesViewModel(component.repositoryProvider.get());

        case 6:
        return (T) new EmotionActivityViewModel(component.repositoryProvider.get());

        case 7:
        return (T) new EmotionDayViewModel(component.repositoryProvider.get());

        case 8:
        return (T) new GetDaysTasksViewModel(component.repositoryProvider.get());

        case 9:
        return (T) new GetEmotionsViewModel(component.repositoryProvider.get());

        case 10:
        return (T) new GoPremiumActivityViewModel();

        case 11: {
          // GraphViewModel is the only view model here that also needs the Application, which is
          // obtained from the module on each get().
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule);
          // A null Application becomes a NullPointerException before any constructor runs.
          if (application == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return (T) new GraphViewModel(application, component.repositoryProvider.get());
        }

        case 12:
        return (T) new ImagePickerViewModel();

        case 13:
        return (T) new MoodSettingsViewModel();

        case 14:
        return (T) new MyTasksViewModel(component.repositoryProvider.get());

        case 15:
        return (T) new RateAppViewModel();

        case 16:
        return (T) new SelectEmotionViewModel(component.repositoryProvider.get());

        case 17:
        return (T) new SelectTaskForChallengeViewModel(component.repositoryProvider.get());

        // Reached only for ids outside 0 to 17, which initialize() never passes.
        default: throw new AssertionError(switchId);
      }
    }
  }
}
