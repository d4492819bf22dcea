/*
 * Acts as the application-wide container. It creates one shared TaskDatabase and one
 * PurchaseManager lazily, through switch-id providers wrapped in DoubleCheck, and assigns them to
 * fields of WinYourDayApplication and AlarmReceiver. It also hands out new activity-retained and
 * service component builders that hold this component. The constructor runs initialize(), so the
 * provider fields are set before any injection.
 */
package app.clicklisteners;

import android.app.Application;

import com.syvonix.winyourday.WinYourDayApplication;
import com.syvonix.winyourday.ui.reminder.AlarmReceiver;

import java.util.Collections;
import java.util.Set;

import app.data.TaskDatabase;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import purchase.PurchaseManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AppComponent extends ApplicationComponentBase {
    /**
     * Read on each provider get() to obtain the Application passed to the database and purchase
     * manager constructors.
     */
    public final ApplicationContextModule applicationContextModule;

    /**
     * An alias of this, passed to the switching providers and to the child component builders.
     */
    public final AppComponent self = this;

    public Provider<TaskDatabase> repositoryProvider;

    public Provider<PurchaseManager> dataStoreProvider;

    /**
     * Builds a new object for its switch id on every get(); the DoubleCheck wrappers in
     * initialize() turn it into a single shared instance.
     */
    public static final class AppSwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;

        public final int switchId;

        public AppSwitchingProvider(final AppComponent component, final int switchId) {
            this.component = component;
            this.switchId = switchId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (switchId) {
                case 0: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule);
                    // Turns a null Application into a NullPointerException instead of handing null
                    // to the constructor.
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new TaskDatabase(application);
                }

                case 1: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new PurchaseManager(application);
                }

                // Reached only for ids other than 0 and 1, which initialize() never passes.
                default: throw new AssertionError(switchId);
            }
        }
    }

    public AppComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        initialize();
    }

    private void initialize() {
        // Switch id 0 selects the TaskDatabase case and 1 the PurchaseManager case; nothing is
        // constructed until the first get().
        Provider<TaskDatabase> repository = new AppSwitchingProvider<>(self, 0);
        // Each provider is wrapped so that it creates its instance only once.
        this.repositoryProvider = DoubleCheck.provider(repository);
        Provider<PurchaseManager> dataStore = new AppSwitchingProvider<>(self, 1);
        this.dataStoreProvider = DoubleCheck.provider(dataStore);
    }

    @Override
    public void injectApplication(WinYourDayApplication application) {
        injectApplication2(application);
    }

    @Override
    public void injectAlarmReceiver(AlarmReceiver receiver) {
        injectAlarmReceiver2(receiver);
    }

    private WinYourDayApplication injectApplication2(WinYourDayApplication instance) {
        // Both providers are cached, so this is the same TaskDatabase that AlarmReceiver injection
        // and the view model providers read from repositoryProvider.
        instance.dataBaseHandler = repositoryProvider.get();
        instance.purchaseManager = dataStoreProvider.get();
        return instance;
    }

    private AlarmReceiver injectAlarmReceiver2(AlarmReceiver instance) {
        instance.dataBaseHandler = repositoryProvider.get();
        return instance;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // The empty set supplies no value for the fragment getContext fix flag.
        return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedCBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder(self);
    }

    @Override
    public ServiceCBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(self);
    }
}
