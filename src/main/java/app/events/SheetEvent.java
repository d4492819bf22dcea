package app.events;

/**
 * The colour chosen in the custom-colour dialog of the colour sheet.
 */
public final class SheetEvent {
    public final int color;

    public SheetEvent(int color) {
        this.color = color;
    }
}
