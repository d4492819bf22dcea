package androidx.databinding;

/**
 * The data-binding component interface the data-binding compiler generates for an app. The app
 * declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
