package app.listeners;

import app.events.SheetEvent;

/**
 * Told when the custom-colour dialog of the colour sheet closes with a colour.
 */
public interface SheetEventListener {
    void onSheetDismissed(SheetEvent event);
}
