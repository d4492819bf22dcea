/*
 * Callback interface that hands over a journey entry sheet; its single method makes it usable as a
 * lambda target.
 */
package app.journey.listeners;

public interface SheetAttachListener {
    void attach(JourneyEntrySheet sheet);
}
