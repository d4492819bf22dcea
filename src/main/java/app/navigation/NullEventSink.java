/*
 * Shared single EventSink instance whose emit throws a NullPointerException on every call,
 * whatever the event.
 */
package app.navigation;

import androidx.annotation.NonNull;

import app.fetch.EventSink;
import app.fetch.FetchEvent;

public final class NullEventSink implements EventSink {
    public static final NullEventSink INSTANCE = new NullEventSink();

    @Override
    public void emit(@NonNull FetchEvent event) {
        throw new NullPointerException();
    }
}
