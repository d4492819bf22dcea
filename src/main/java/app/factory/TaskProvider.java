package app.factory;

import javax.inject.Provider;

/**
 * Each get call builds a new ActivityPremiumBinding; only the provider is shared.
 */
public final class TaskProvider implements Provider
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
