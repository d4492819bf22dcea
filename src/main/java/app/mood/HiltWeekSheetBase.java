/*
 * Provides Hilt wiring for the mood settings bottom sheet: a fragment component built on demand, a
 * context wrapper around it, and a single call to notifyMoodSettingsChanged on the component when
 * the sheet first attaches. Both onAttach overloads create the wrapper before that call, and the
 * injected flag stops it from running twice. getContext, the inflater and the view-model factory
 * all go through Hilt.
 */
package app.mood;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltWeekSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManager
{
    public ContextWrapper contextWrapper;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
     * another thread; componentLock protects its creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Set ahead of the component call so that when the Context overload of onAttach runs the
     * Activity one, the call is made only once.
     */
    public boolean injected = false;
    public boolean contextDisabled;

    @Override
    public final Object generatedComponent()
    {
        if (componentManager == null)
        {
            synchronized (componentLock)
            {
                if (componentManager == null)
                {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    public final void initContext()
    {
        if (contextWrapper == null)
        {
            var context = super.getContext();

            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // True when no wrapper exists or the wrapper's activity is the attaching activity;
        // otherwise checkState throws IllegalStateException.
        boolean contextWrapperMismatch = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;

        Preconditions.checkState(contextWrapperMismatch, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContext();
        if (!injected)
        {
            injected = true;
            ((MoodSettingsListener) generatedComponent()).notifyMoodSettingsChanged((MoodSettingsBottomSheet) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        var inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        initContext();
        if (!injected)
        {
            injected = true;
            ((MoodSettingsListener) generatedComponent()).notifyMoodSettingsChanged((MoodSettingsBottomSheet) this);
        }
    }

    // Returns the wrapped context, or null while detached unless the fix is disabled
    @Override
    public final Context getContext()
    {
        if (super.getContext() == null && !contextDisabled)
        {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Wraps the superclass factory so view models requested by this fragment, including
        // Hilt-annotated ones, are built through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
