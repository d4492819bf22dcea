/*
 * Abstract type that joins ViewModelComponent with Hilt's view model factories entry point;
 * ViewModelProviderMap extends it.
 */
package app.clicklisteners;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
