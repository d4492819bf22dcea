/*
 * Callback that hands a SelectAssociatedEmotionsFragment to its listener.
 */
package app.journey.listeners;

import com.syvonix.winyourday.ui.journey.SelectAssociatedEmotionsFragment;

public interface AssociatedEmotionsListener {
    void onEmotionsSelected(SelectAssociatedEmotionsFragment fragment);
}
