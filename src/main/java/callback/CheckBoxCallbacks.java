package callback;

import android.widget.CompoundButton;

/**
 * The data-binding callback a generated binding installs on a check box whose change it handles
 * itself: it hands the new checked state to the binding.
 */
public final class CheckBoxCallbacks implements CompoundButton.OnCheckedChangeListener {

    public final CheckBoxCallback listener;

    public CheckBoxCallbacks(CheckBoxCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onCheckedChanged(isChecked);
    }

    /** Implemented by the binding that owns the check box. */
    public interface CheckBoxCallback {
        void onCheckedChanged(boolean isChecked);
    }
}
