/*
 * Bottom sheet fragment that lists preset colors and reports the one picked. onCreateView looks up
 * five required child views, throwing with the ID of the first missing one, then chooses a palette
 * from the activity-scoped view model and builds a ColorAdapter from the current selectedColor and
 * onColorSelected, so these must be set before the view is created. onViewCreated expands the
 * sheet after its first layout, dismisses it once it collapses, and wires the list and buttons.
 * onDestroyView drops the binding and adapter, which the next onCreateView rebuilds.
 */
package app.picker;

import app.clicks.IndexedClickListener;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.Lazy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionViewModel;

import app.binding.ColorBottomSheetBinding;
import app.clicklisteners.SwitchClickListener;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.util.ViewFinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ColorPickerSheet extends HiltBottomSheetFragment {

    /**
     * The view model comes from the host activity's store, factory and extras, so it is the
     * activity's instance rather than one scoped to this sheet; resolving it requires the fragment
     * to be attached, since requireActivity throws otherwise.
     */
    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AddOrEditEmotionViewModel.class), new Function0() {
                public final Object invoke() {
                    return ColorPickerSheet.this.requireActivity().getViewModelStore();
                }
            }, new Function0() {
                public final Object invoke() {
                    return ColorPickerSheet.this.requireActivity().getDefaultViewModelCreationExtras();
                }
            }, new Function0() {
                public final Object invoke() {
                    return ColorPickerSheet.this.requireActivity().getDefaultViewModelProviderFactory();
                }
            });


    /** Read by DismissDialogListener, a constant the shrinker left there; it has no other use. */
    public static final int NONE = 0;

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated asserts it.
     */
    @Nullable
    public ColorBottomSheetBinding binding;
    /**
     * May be null; onCreateView hands it to the adapter, and SheetDismissListener reads it again
     * when its event fires.
     */
    public Function1<? super Integer, Unit> onColorSelected;
    /**
     * Boxed into a non-null Integer for the adapter, so with the default 0 a palette entry equal
     * to 0 would show the check mark.
     */
    public int selectedColor;
    public ColorAdapter colorAdapter;

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // When recreated from saved state the sheet asks to dismiss itself, yet still builds and
        // returns its view below.
        if (savedInstanceState != null) {
            dismiss();
        }
        final View view = inflater.inflate(R.layout.color_bottom_sheet, container, false);
        // i tracks the ID currently being looked up, so the exception at the end names the first
        // view that was not found.
        int i = R.id.colorSheetClose;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.colorSheetClose, view);
        if (imageView != null) {
            i = R.id.colorSheetList;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.colorSheetList, view);
            if (recyclerView != null) {
                i = R.id.customColorButton;
                MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(R.id.customColorButton, view);
                if (materialButton != null) {
                    i = R.id.sheetTitle;
                    TextView textView = (TextView) ViewFinder.findChildViewById(R.id.sheetTitle, view);
                    if (textView != null) {
                        i = R.id.titleBackground;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, view);
                        if (constraintLayout != null) {
                            // The inflated root is cast to LinearLayout; sheetTitle must exist but
                            // is not kept in the binding.
                            this.binding = new ColorBottomSheetBinding(imageView, (LinearLayout) view, constraintLayout, recyclerView, materialButton);
                            // colorsForMood true selects colors_for_mood, otherwise colors;
                            // reading viewModel here resolves the lazy value.
                            int[] colorArray = getResources()
                                    .getIntArray(
                                            ((AddOrEditEmotionViewModel) viewModel.getValue()).colorsForMood
                                                    ? R.array.colors_for_mood
                                                    : R.array.colors);
                            Intrinsics.checkNotNullExpressionValue(colorArray, "if (viewModel.colorsForM\u2026R.array.colors)\n        }");
                            // selectedColor and onColorSelected are captured now, so later changes
                            // to those fields don't reach this adapter.
                            colorAdapter = new ColorAdapter(this, colorArray, Integer.valueOf(selectedColor), onColorSelected);
                            ColorBottomSheetBinding binding = this.binding;
                            Intrinsics.checkNotNull(binding);
                            LinearLayout root = binding.root;
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; e.g. a layout without the list makes the
        // message name colorSheetList.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // The sheet's behavior is adjusted after the first global layout pass, and the listener
        // removes itself first so this runs once.
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ColorPickerSheet sheet = ColorPickerSheet.this;
                        BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();
                        // getDialog is null when the fragment isn't showing as a dialog; nothing
                        // is adjusted then.
                        if (dialog == null) {
                            return;
                        }
                        final BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                        Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
                        // Expanded with a peek height of 0, so dragging down collapses it to zero
                        // visible height, and the callback below turns that collapse into a
                        // dismiss.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(0);

                        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
                            public void onSlide(@NonNull View view, float f) {
                                Intrinsics.checkNotNullParameter(view, "bottomSheet");
                            }

                            public void onStateChanged(@NonNull View view, int i) {
                                Intrinsics.checkNotNullParameter(view, "bottomSheet");
                                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                                    dismiss();
                                }
                            }
                        };

                        behavior.setBottomSheetCallback(callback);
                    }
                });
        // Solid purple_200 background for the title; all eight corner radii are 0, giving square
        // corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[] { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F });
        gradientDrawable.setColor(getResources().getColor(R.color.purple_200));
        ColorBottomSheetBinding binding =
                this.binding;
        Intrinsics.checkNotNull(binding);
        binding.titleBackground.setBackground(gradientDrawable);
        // Guarded so the list is simply left without an adapter when none was created.
        if (colorAdapter != null) {
            binding.colorSheetList.setAdapter(colorAdapter);
        }
        // Click handling is delegated to shared listener classes that receive this sheet; the
        // custom-color button's listener also receives the root view.
        binding.colorSheetClose.setOnClickListener(new SwitchClickListener(4, this));
        binding.customColorButton.setOnClickListener(new IndexedClickListener(6, view, this));
    }

    /**
     * Releases view-bound references so they don't outlive the destroyed view hierarchy.
     */
    public void onDestroyView() {
        super.onDestroyView();
        colorAdapter = null;
        binding = null;
    }
}
