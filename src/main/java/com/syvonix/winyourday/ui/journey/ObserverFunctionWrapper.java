/*
 * Lets the fragment register an EmotionsListConsumer with LiveData.observe; onChanged passes each
 * new value straight to the function and drops its return value.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Adapts a function to LiveData's Observer; equality follows the wrapped function.
public final class ObserverFunctionWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    /**
     * Only an EmotionsListConsumer can be passed in, though the field can hold any Function1.
     */
    public ObserverFunctionWrapper(EmotionsListConsumer function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both an Observer and a FunctionAdapter can match, not just this
        // class, so two wrappers around the same function are equal.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Hashes the function alone, in line with equals.
        return this.function.hashCode();
    }
}
