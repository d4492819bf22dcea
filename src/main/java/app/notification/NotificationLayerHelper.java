package app.notification;

import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * Places the marks of a calendar day background built by DayDecorator (API 23+): layer 1 is the day
 * background, layer 2 a small white circle in the top-left corner, layer 3 the check (or reminder)
 * mark on it and layer 4 the reminder mark beside it. Sizes are in pixels.
 */
public final class NotificationLayerHelper {
    private static final int BADGE_SIZE = 18;
    private static final int MARK_SIZE = 12;

    private NotificationLayerHelper() {
    }

    /** Five layers: the white badge circle. */
    public static void prepareLayers(LayerDrawable layers) {
        layers.setLayerInset(1, 0, 0, 0, 0);
        layers.setLayerGravity(2, Gravity.TOP | Gravity.START);
        layers.setLayerSize(2, BADGE_SIZE, BADGE_SIZE);
    }

    /** Five layers: check and reminder marks sized and pinned to the top-left corner. */
    public static void injectAll(LayerDrawable layers) {
        layers.setLayerGravity(3, Gravity.TOP | Gravity.START);
        layers.setLayerSize(3, MARK_SIZE, MARK_SIZE);
        layers.setLayerGravity(4, Gravity.TOP | Gravity.START);
        layers.setLayerSize(4, MARK_SIZE, MARK_SIZE);
        layers.setLayerInsetStart(4, BADGE_SIZE);
    }

    /** Five layers: the badge circle grows to hold both marks. */
    public static void adjustLayers(LayerDrawable layers) {
        layers.setLayerSize(2, BADGE_SIZE + MARK_SIZE, BADGE_SIZE);
    }

    /** Four layers: the white badge circle. */
    public static void injectPartial(LayerDrawable layers) {
        layers.setLayerInset(1, 0, 0, 0, 0);
        layers.setLayerGravity(2, Gravity.TOP | Gravity.START);
        layers.setLayerSize(2, BADGE_SIZE, BADGE_SIZE);
    }

    /** Four layers: the single mark sized and pinned to the top-left corner. */
    public static void finishLayers(LayerDrawable layers) {
        layers.setLayerGravity(3, Gravity.TOP | Gravity.START);
        layers.setLayerSize(3, MARK_SIZE, MARK_SIZE);
    }
}
