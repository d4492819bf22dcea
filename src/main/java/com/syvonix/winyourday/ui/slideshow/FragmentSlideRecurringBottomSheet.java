/*
 * A bottom sheet of recurring-day options bound to a RecurringDaysModel. Three provider lambdas
 * take the model's store, extras and factory from the host activity, so the model belongs to the
 * activity. onCreateView inflates the data-binding layout and wires its two buttons. onViewCreated
 * registers a one-time layout listener that expands the sheet, colours the title bar and binds the
 * model. onDismiss unbinds the model and notifies the DismissListener at most once. getBinding
 * throws if called before onCreateView.
 */
package com.syvonix.winyourday.ui.slideshow;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.binding.AlarmRecurringOptionsBinding;
import app.clicks.BatteryExtraInfoClickListener;
import app.clicks.ClickListenerTag;
import app.reminder.injection.RecurringDaysModel;

import com.syvonix.winyourday.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import ui.slideshow.HiltBottomSheetFragment;

public final class FragmentSlideRecurringBottomSheet extends HiltBottomSheetFragment {
    /**
     * The model is looked up or created on the first getValue, in onViewCreated, using the
     * activity's ViewModelStore, so it outlives this sheet and is shared with anything else using
     * that store.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecurringDaysModel.class),
            new ViewModelStoreProvider(this), new CreationExtrasProvider(this),
            new ViewModelFactoryProvider(this));

    public AlarmRecurringOptionsBinding binding;

    public DismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Uses the fragment's own getLayoutInflater rather than the inflater argument, with no
        // parent, and the dialog hosts the returned root.
        binding = (AlarmRecurringOptionsBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_slide_show_recurring_bottom_sheet, null, false);

        getBinding().checkFab.setOnClickListener(new ClickListenerTag(13, this));
        getBinding().colorSheetClose.setOnClickListener(new BatteryExtraInfoClickListener(14, this));
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ViewTreeObserver vto = view.getViewTreeObserver();
        // Deferred until the first layout so that GlobalLayoutHandler finds the dialog and its
        // behavior ready when it expands the sheet.
        vto.addOnGlobalLayoutListener(new GlobalLayoutHandler(view, this));

        GradientDrawable gd = new GradientDrawable();
        // Eight zero radii, an x and y pair for each of the four corners, give the title bar
        // square corners.
        gd.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        gd.setColor(getResources().getColor(R.color.purple_200));
        getBinding().titleLayout.setBackground(gd);

        // This first read of viewModel triggers the lookup through the three providers.
        getBinding().setViewModel((RecurringDaysModel) viewModel.getValue());
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException until onCreateView has set binding, so
     * the null return is never reached.
     */
    public final AlarmRecurringOptionsBinding getBinding() {
        AlarmRecurringOptionsBinding alarmRecurringOptionsBinding = binding;
        if (alarmRecurringOptionsBinding != null) {
            return alarmRecurringOptionsBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public static final int INITIAL_VALUE = 0;

    /**
     * Set by the owner of the sheet and called once when the sheet is dismissed.
     */
    public interface DismissListener {
        void onDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Unbinds the model, which lives as long as the activity, from this sheet's views.
        getBinding().setViewModel(null);
        DismissListener dismissListener1 = this.dismissListener;
        if (dismissListener1 != null) {
            dismissListener1.onDismissed();
        }
        // Cleared after the call so the listener fires at most once for each assignment and is no
        // longer held by the sheet.
        this.dismissListener = null;
    }
}
