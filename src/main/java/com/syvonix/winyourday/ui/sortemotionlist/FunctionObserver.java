package com.syvonix.winyourday.ui.sortemotionlist;

import androidx.lifecycle.Observer;

import f8.KClass;

import m7.ShowEmotionsConsumer;

import p8.Consumer;

import q8.FunctionBase;
import q8.Intrinsics;

/**
 * Wraps a ShowEmotionsConsumer as a LiveData Observer. Equality and hash follow the wrapped
 * consumer, so two wrappers of one consumer are equal. It is never equal to an object that is not
 * both an Observer and a FunctionBase.
 */
public final class FunctionObserver implements Observer, FunctionBase {

    public final Consumer consumer;

    public FunctionObserver(ShowEmotionsConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final KClass<?> getFunction() {
        return consumer;
    }

    @Override
    public final void onChanged(Object arg) {
        consumer.accept(arg);
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object instanceof Observer && object instanceof FunctionBase) {
            result = Intrinsics.areEqual(consumer, ((FunctionBase) object).getFunction());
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
