package app.notification2;

import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity.FalseSupplier;

import kotlin.Function;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * All behaviour is delegated to FalseSupplier.INSTANCE; b() returns whatever that supplier
 * returns.
 */
public final class NotificationFlowKey implements j1.b_2.a_2, FunctionAdapter {

    @Override
    public final Function<?> getFunctionDelegate() {
        return FalseSupplier.INSTANCE;
    }

    @Override
    public final boolean b() {
        return (Boolean) FalseSupplier.INSTANCE.invoke();
    }

    /**
     * Any object that implements both interfaces and whose delegate equals FalseSupplier.INSTANCE
     * compares equal, so separate instances are equal. hashCode uses the same delegate to stay
     * consistent with this.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof j1.b_2.a_2) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(FalseSupplier.INSTANCE, ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return FalseSupplier.INSTANCE.hashCode();
    }
}
