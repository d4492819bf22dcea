/*
 * Callback interface that receives a journey fragment; its single method makes it usable as a
 * lambda target.
 */
package app.journey.listeners;

import com.syvonix.winyourday.ui.journey.JourneyFragment;

public interface JourneyFragmentListener {
    void accept(JourneyFragment fragment);
}
