package app.factory;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Each get call builds a new RetainedLifecycleImpl (the activity-retained lifecycle); only the
 * provider is shared.
 */
public final class TaskProvider implements Provider
{
    @Override
    public final Object get()
    {
        return new RetainedLifecycleImpl();
    }

    /**
     * The holder class defers creating INSTANCE until first use.
     */
    public static final class Holder
    {
        public static final TaskProvider INSTANCE = new TaskProvider();
    }
}
