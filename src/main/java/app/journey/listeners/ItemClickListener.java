/*
 * Forwards a click on a journey list item to the adapter's onJourneyClick function, passing the
 * item id fixed when the listener was created.
 */
package app.journey.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final JourneyListAdapter owner;

    public final long itemId;

    public ItemClickListener(JourneyListAdapter journeyListAdapter, long itemId) {
        this.owner = journeyListAdapter;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        JourneyListAdapter journeyListAdapter = owner;
        long id = itemId;
        // The id is boxed because the callback is a generic Kotlin function.
        journeyListAdapter.onJourneyClick.invoke(Long.valueOf(id));
    }
}
