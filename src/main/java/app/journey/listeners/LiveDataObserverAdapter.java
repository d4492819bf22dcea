package app.journey.listeners;

import androidx.lifecycle.Observer;

/**
 * Forwards LiveData changes to an EmotionListUpdater.
 */
public final class LiveDataObserverAdapter implements Observer, q8.f_2 {

    private final p8.l_2 consumer;

    public LiveDataObserverAdapter(EmotionListUpdater updater) {
        super();
        this.consumer = updater;
    }

    @Override
    public void onChanged(Object value) {
        consumer.i(value);
    }

    @Override
    public f8.a_2<?> a() {
        return consumer;
    }

    @Override
    public boolean equals(Object t) {
        boolean isEqual;

        if (t instanceof Observer && t instanceof q8.f_2) {
            isEqual = q8.h_2.a(a(), ((q8.f_2) t).a());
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
