/*
 * Holds a LinearLayout root and a RecyclerView; the constructor ignores its int argument, and
 * getRootLayout returns the same object as the public rootView field.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListLayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    public ListLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, int unused) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

}
