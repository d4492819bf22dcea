package app.analytics;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.measurement.internal.w4_2;

/**
 * Wrapper around a registry of {@link OnEventListener} listeners.
 *
 * {@link OnEventListener} 侦听器注册表周围的一个 wrapper。
 *
 */
public final class EventListenerRegistry {

    public final u1_2 service;

    /**
     * Listener interface for communicating that an event has been logged.
     *
     * 监听器接口，用于传达事件已被记录。
     *
     */
    public interface OnEventListener extends w4_2 {}

    /**
     * Registers an {@link OnEventListener} to receive callbacks when events are triggered.
     *
     * 注册 {@link OnEventListener} 以在触发事件时接收回调。
     *
     * @param listener listener to be notified when an event is logged. 当事件被记录时，要通知的监听器。
     */
    public final void registerListener(EventListenerRegistry.OnEventListener listener) {
        /**
         * 加入listener
         */
        o1_2 wrappedEventListener = null;
        // The duplicate check and the add share one lock on the list, so two threads registering
        // the same listener cannot both add it.
        synchronized (this.service.c) {
            for (int i = 0; i < this.service.c.size(); i++) {
                if (listener.equals(((Pair) this.service.c.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            // Each listener gets its own wrapper, and the wrapper, not the listener, is what gets
            // registered.
            wrappedEventListener = new o1_2(listener);
            this.service.c.add(new Pair<>(listener, wrappedEventListener));
        }
        // Registration is tried directly first; any of the caught exceptions falls through to
        // service.b below instead of failing.
        if (this.service.f != null) {
            try {
                this.service.f.registerOnMeasurementEventListener(wrappedEventListener);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when f is null or the direct call threw; the list entry added above stays in
        // place either way.
        this.service.b(new d1_2(service, wrappedEventListener, 1));
    }

    public EventListenerRegistry(u1_2 service) {
        this.service = service;
    }
}
