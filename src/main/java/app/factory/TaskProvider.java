package app.factory;

import app.scoping.RawProvider;

/**
 * Each get call builds a new ActivityPremiumBinding; only the provider is shared.
 */
public final class TaskProvider implements RawProvider
{
    @Override
    public final Object get()
    {
        return new ActivityPremiumBinding();
    }

    /**
     * The holder class defers creating INSTANCE until first use.
     */
    public static final class Holder
    {
        public static final TaskProvider INSTANCE = new TaskProvider();
    }
}
