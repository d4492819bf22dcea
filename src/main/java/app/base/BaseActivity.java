package app.base;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompatActivity under which the Hilt activity bases register their inject callback.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Registers the callback that injects the activity once its context is available. */
    public final void addInjectCallback(OnContextAvailableListener listener) {
        addOnContextAvailableListener(listener);
    }
}
