/*
 * Abstract activity-level type that combines ActivityComponent, MainActivityInjector and other
 * activity injector and callback interfaces. It also adds Hilt entry points for the activity view
 * model factory and the fragment component builder.
 */
package app.clicklisteners;

import app.activities.ActivityDependencyInjector;
import app.activities.ActivityFieldsInjector;
import app.activities.ActivityMembersInjector;
import app.emotions.ActivityInitializer;
import app.emotions.EmotionActivityCallback;
import app.journey.listeners.AddEmotionReactionActivityInjector;
import app.notification2.NotificationActivityCallback;
import app.notification2.NotificationActivityInjector;
import app.premium.PremiumInjector;
import app.screens.ScreenActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ActivityInjector casts the activity component to MainActivityInjector, which works for instances
 * of this type. It declares no members, so subclasses implement every interface method.
 */
public abstract class MainActivityBaseComponent implements ActivityComponent, MainActivityInjector, ActivityInitializer, EmotionActivityCallback, ScreenActivityInjector, AddEmotionReactionActivityInjector, NotificationActivityCallback, NotificationActivityInjector, PremiumInjector, ActivityMembersInjector, ActivityFieldsInjector, ActivityDependencyInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
