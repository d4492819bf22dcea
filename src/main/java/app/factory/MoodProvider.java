/*
 * Hands out a new OfferBottomSheet on each get call; the nested Holder keeps one shared provider
 * instance.
 */
package app.factory;

import javax.inject.Provider;

public final class MoodProvider implements Provider
{
    @Override
    public final Object get()
    {
        return new OfferBottomSheet();
    }

    public static final class Holder
    {
        public static final MoodProvider INSTANCE = new MoodProvider();
    }
}
