package com.syvonix.winyourday.ui.sortemotionlist;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a function (such as ShowEmotionsConsumer) as a LiveData Observer. Equality and hash follow the wrapped
 * consumer, so two wrappers of one consumer are equal. It is never equal to an object that is not
 * both an Observer and a FunctionAdapter.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Function1 consumer;

    public FunctionObserver(Function1 consumer) {
        this.consumer = consumer;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return consumer;
    }

    @Override
    public final void onChanged(Object arg) {
        consumer.invoke(arg);
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object instanceof Observer && object instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(consumer, ((FunctionAdapter) object).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return consumer.hashCode();
    }
}
