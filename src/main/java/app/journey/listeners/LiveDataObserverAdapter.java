/*
 * Wraps the emotion-list updater as a LiveData Observer and forwards each emitted value to it.
 * Equality and hash code follow the wrapped function, so two adapters around the same updater
 * count as the same observer.
 */
package app.journey.listeners;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.functions.Function1;

public final class LiveDataObserverAdapter implements Observer, FunctionAdapter {

    private final Function1 consumer;

    public LiveDataObserverAdapter(EmotionListUpdater updater) {
        super();
        this.consumer = updater;
    }

    @Override
    public void onChanged(Object value) {
        consumer.invoke(value);
    }

    @Override
    public Function<?> getFunctionDelegate() {
        return consumer;
    }

    @Override
    public boolean equals(Object t) {
        boolean isEqual;

        // Any observer that exposes a function delegate is compared by that delegate rather than
        // by adapter identity; anything else is unequal.
        if (t instanceof Observer && t instanceof FunctionAdapter) {
            isEqual = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) t).getFunctionDelegate());
        } else {
            isEqual = false;
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return consumer.hashCode();
    }
}
