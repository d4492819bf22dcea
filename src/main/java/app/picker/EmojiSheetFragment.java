/*
 * Shows an emoji picker as a bottom sheet that opens fully expanded and lists the entries of the
 * emotions string array through EmojiAdapter. The sheet also closes when an own image is picked.
 * onCreateView builds the binding and the adapter; onViewCreated attaches the adapter, styles the
 * title, wires the buttons and starts observing ImagePickerViewModel; onDestroyView undoes these,
 * so binding and emojiAdapter are non-null only between those callbacks. The view model's store,
 * creation extras and factory all come from the host activity, so the instance is shared with the
 * activity and outlives this sheet. emojiSelectedCallback is read when the adapter is built and
 * ownImageHandler in onViewCreated, so both must be set before the view is created to take effect.
 */
package app.picker;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.image.ImagePickerViewModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.EmojiBottomSheetBinding;
import app.clicklisteners.SwitchClickListener;
import app.clicks.BatteryExtraInfoClickListener;
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import app.util.ViewFinder;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class EmojiSheetFragment extends HiltBottomSheetBase {

    /**
     * Read only as a null check in onViewCreated, which decides the add-own-image button's fate.
     */
    public AddOrEditEmotionActivity ownImageHandler;
    /**
     * Holds the views found in onCreateView; it is null before that and after onDestroyView, so
     * view access outside that window throws a NullPointerException.
     */
    public EmojiBottomSheetBinding binding;
    /**
     * Resolved on the first getValue call, which needs the fragment attached because each supplier
     * calls requireActivity.
     */
    public final kotlin.Lazy<ImagePickerViewModel> viewModel;
    public static final int INITIAL_STATE;
    /**
     * Receives (null, value) when an own image is picked. The adapter gets whatever this field
     * holds at onCreateView.
     */
    public Function2<? super String, ? super String, Unit> emojiSelectedCallback;
    public EmojiAdapter emojiAdapter;

    public EmojiSheetFragment() {
        super();
        // The store supplier sets the scope: with the activity's ViewModelStore this is the same
        // ImagePickerViewModel the activity and its other fragments get, not one owned by this
        // sheet.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ImagePickerViewModel.class), new ViewModelStoreSupplier(this), new CreationExtrasSupplier(this), new ViewModelFactorySupplier(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A restored instance closes at once. The callback and handler are plain fields set by
        // whoever showed the sheet and are not in the saved state, so a recreated sheet would have
        // neither.
        if (savedInstanceState != null) {
            dismiss();
        }

        // viewId always holds the ID of the latest lookup, so when any nested check fails the
        // exception names that view. For example, a layout without emojiSheetList yields the
        // resource name of R.id.emojiSheetList.
        int viewId;
        String missingId;
        View rootView = inflater.inflate(R.layout.emoji_bottom_sheet, container, false);
        viewId = R.id.addOwnImageButton;
        MaterialButton addOwnImageButton = (MaterialButton) ViewFinder.findChildViewById(viewId, rootView);
        if (addOwnImageButton != null) {
            viewId = R.id.emojiSheetClose;
            ImageView emojiSheetClose = (ImageView) ViewFinder.findChildViewById(viewId, rootView);
            if (emojiSheetClose != null) {
                viewId = R.id.emojiSheetList;
                RecyclerView emojiSheetList = (RecyclerView) ViewFinder.findChildViewById(viewId, rootView);
                if (emojiSheetList != null) {
                    viewId = R.id.emojiTitle;
                    TextView emojiTitle = (TextView) ViewFinder.findChildViewById(viewId, rootView);
                    if (emojiTitle != null) {
                        viewId = R.id.titleBackground;
                        ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(viewId, rootView);
                        if (titleBackground != null) {
                            // The root is cast to LinearLayout, so the layout's top view must be a
                            // LinearLayout or this throws ClassCastException.
                            binding = new EmojiBottomSheetBinding(emojiSheetClose, (LinearLayout) rootView, emojiTitle, titleBackground, emojiSheetList, addOwnImageButton);
                            String[] emotions = getResources().getStringArray(R.array.emotions);
                            Intrinsics.checkNotNullExpressionValue(emotions, "resources.getStringArray(R.array.emotions)");
                            // asList gives a fixed-size view of the array; copying into an
                            // ArrayList hands the adapter its own list that can change size.
                            List<String> emotionCollection = ArraysKt.asList(emotions);
                            ArrayList<String> emotionList = new ArrayList<String>(emotionCollection);
                            emotionList = new ArrayList<String>(emotionList);
                            emojiAdapter = new EmojiAdapter(this, emotionList, emojiSelectedCallback);
                            LinearLayout root = binding.root;
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");

                            return root;
                        }
                    }
                }
            }
        }

        missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    @Override
    public void onDestroyView() {
        // The view lifecycle owner is still available at this point, which the observer removal
        // below relies on.
        super.onDestroyView();
        emojiAdapter = null;
        ImagePickerViewModel viewModel = this.viewModel.getValue();
        // Removes the observers registered under this view's lifecycle owner; observers added
        // under other owners stay.
        viewModel.selectedImageData.removeObservers(getViewLifecycleOwner());
        // The view model lives in the activity scope, so without this the selection would outlive
        // this sheet.
        this.viewModel.getValue().selectedImage.setValue(null);
        this.binding = null;
    }

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removing the listener first makes the block run once, at the first layout pass,
                // when the dialog and its behavior exist.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog == null) {
                    return;
                }
                BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
                Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");

                // Expanded with a peek height of 0 means the sheet opens at full height and has no
                // partly open resting state.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {

                        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                        // With a peek height of 0, collapsing means the sheet was dragged away
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                    }
                });
            }
        });

        GradientDrawable values = new GradientDrawable();
        float[] drawable;
        // GradientDrawable takes eight radii as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left. All zeros give square corners on the title background.
        drawable = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        values.setCornerRadii(drawable);
        values.setColor(getResources().getColor(R.color.purple_200));
        ((ConstraintLayout) binding.titleBackground).setBackground(values);
        ImagePickerViewModel viewModel = this.viewModel.getValue();
        LiveData<String> selectedImageUrlLiveData = viewModel.selectedImageData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // Hands a picked image to the callback and closes the sheet
        class SelectedImageCallback extends Lambda<Unit> implements Function1<String, Unit> {

            public SelectedImageCallback() {
                super(1);
            }

            @Override
            public final Unit invoke(String value) {
                // Null and empty values are ignored, so clearing the selection never closes the
                // sheet. Any other value closes it even when no callback is set.
                if (value != null && value.length() > 0) {
                    Function2<? super String, ? super String, Unit> callback = emojiSelectedCallback;
                    if (callback != null) {
                        // The first argument is null for an own image; only the second carries the
                        // picked value.
                        callback.invoke(null, value);
                    }
                    dismiss();
                }
                return Unit.INSTANCE;
            }
        }
        // Using the view lifecycle owner ties delivery to this view. Updates arrive only while the
        // view is at least started, and LiveData drops the observer when the view is destroyed.
        selectedImageUrlLiveData.observe(viewLifecycleOwner, new LambdaObserver(new SelectedImageCallback()));


        // The adapter is null only if onCreateView did not build it; in that case the list is left
        // without one.
        if (emojiAdapter != null) {
            ((RecyclerView) binding.emojiSheetList).setAdapter(emojiAdapter);
        }
        AddOrEditEmotionActivity ownImageHandler = this.ownImageHandler;
        // With no own-image handler the own-image button is hidden rather than left without a click
        // listener.
        if (ownImageHandler != null) {

            ((MaterialButton) binding.addOwnImageButton).setOnClickListener(new BatteryExtraInfoClickListener(9, this));
        } else {
            ((MaterialButton) binding.addOwnImageButton).setVisibility(View.GONE);
        }
        ((ImageView) binding.emojiSheetClose).setOnClickListener(new SwitchClickListener(5, this));
    }
}
