/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, passing each changed value to the
 * function. Equality and hashing follow the wrapped function, so two adapters around the same
 * function are equal.
 */
package app.picker;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaObserver implements Observer, FunctionAdapter {
    public final Function1 handler;

    public LambdaObserver(Function1 function) {
        this.handler = function;
    }

    public final Function<?> getFunctionDelegate() {
        return this.handler;
    }

    public final void onChanged(Object obj) {
        this.handler.invoke(obj);
    }

    public boolean equals(Object obj) {
        // Both interfaces are required, so only another function-backed observer can compare
        // equal.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    public int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
