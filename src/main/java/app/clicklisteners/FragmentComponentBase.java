/*
 * Abstract type that combines ServiceComponent with GeneratedComponent and declares no members.
 */
package app.clicklisteners;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements ServiceComponent, GeneratedComponent {
}
