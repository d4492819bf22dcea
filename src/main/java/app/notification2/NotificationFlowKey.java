/*
 * An up-navigation listener for AppBarConfiguration whose whole behaviour comes from the shared
 * FalseSupplier.INSTANCE function. onNavigateUp returns that function's result cast to Boolean.
 * equals and hashCode compare only that delegate, so every instance equals any object that
 * implements both interfaces and returns the same function.
 */
package app.notification2;

import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity.FalseSupplier;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationFlowKey implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    @Override
    public final Function<?> getFunctionDelegate() {
        return FalseSupplier.INSTANCE;
    }

    @Override
    public final boolean onNavigateUp() {
        return (Boolean) FalseSupplier.INSTANCE.invoke();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AppBarConfiguration.OnNavigateUpListener) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(FalseSupplier.INSTANCE, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Hashing the delegate keeps hashCode consistent with equals.
        return FalseSupplier.INSTANCE.hashCode();
    }
}
