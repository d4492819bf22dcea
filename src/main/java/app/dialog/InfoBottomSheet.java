/*
 * Shows a fixed-layout information sheet whose texts and images come from the InfoContentType in
 * info. onCreateView inflates the layout, finds every required child view and stores them in
 * binding. onViewCreated then fills or hides each part, and registers a one-shot layout listener
 * that opens the sheet fully and dismisses it once it is dragged down to collapsed. binding is
 * valid only from onCreateView until onDestroyView clears it.
 */
package app.dialog;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.binding.InfoBottomSheetBinding;
import app.util.ViewFinder;
import kotlin.jvm.internal.Intrinsics;
import app.clicks.ClickListenerTag;

public final class InfoBottomSheet extends HiltBottomSheetFragment {

    /**
     * Holds the looked-up child views; null before onCreateView and after onDestroyView, so any
     * use outside that span fails the checkNotNull calls.
     */
    public InfoBottomSheetBinding binding;

    /**
     * Resource id 0 marks an optional part as absent; each optional text and image is hidden when
     * its id equals this.
     */
    public static final int DEFAULT_TEXT_RES = 0;

    /**
     * Must be assigned before the view is created; when null, onViewCreated leaves every text and
     * image as the layout defines it.
     */
    public InfoContentType info;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A sheet recreated from saved state is closed at once; nothing here restores info, so it
        // would otherwise come back without its content.
        if (savedInstanceState != null) {
            dismiss();
        }
        View view = inflater.inflate(R.layout.info_bottom_sheet, container, false);
        // i always holds the id currently being looked up, so the first lookup that returns null
        // falls through every nested if to the throw below with that id.
        int i = R.id.addTitle;
        TextView addTitle = (TextView) ViewFinder.findChildViewById(R.id.addTitle, view);
        if (addTitle != null) {
            i = R.id.descInfo1;
            MaterialTextView descInfo1 = (MaterialTextView) ViewFinder.findChildViewById(R.id.descInfo1, view);
            if (descInfo1 != null) {
                i = R.id.descInfoSecond;
                MaterialTextView descInfoSecond = (MaterialTextView) ViewFinder.findChildViewById(R.id.descInfoSecond, view);
                if (descInfoSecond != null) {
                    i = R.id.descInfoThird;
                    MaterialTextView descInfoThird = (MaterialTextView) ViewFinder.findChildViewById(R.id.descInfoThird, view);
                    if (descInfoThird != null) {
                        i = R.id.imageView;
                        ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findChildViewById(R.id.imageView, view);
                        if (imageView != null) {
                            i = R.id.imageViewSecond;
                            ShapeableImageView imageViewSecond = (ShapeableImageView) ViewFinder.findChildViewById(R.id.imageViewSecond, view);
                            if (imageViewSecond != null) {
                                i = R.id.sheetClose;
                                ImageButton sheetClose = (ImageButton) ViewFinder.findChildViewById(R.id.sheetClose, view);
                                if (sheetClose != null) {
                                    i = R.id.titleBackground;
                                    ConstraintLayout titleBackground = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, view);
                                    if (titleBackground != null) {
                                        i = R.id.titleInfo;
                                        MaterialTextView titleInfo = (MaterialTextView) ViewFinder.findChildViewById(R.id.titleInfo, view);
                                        if (titleInfo != null) {
                                            i = R.id.titleInfo1;
                                            MaterialTextView titleInfo1 = (MaterialTextView) ViewFinder.findChildViewById(R.id.titleInfo1, view);
                                            if (titleInfo1 != null) {
                                                i = R.id.titleInfoSecond;
                                                MaterialTextView titleInfoSecond = (MaterialTextView) ViewFinder.findChildViewById(R.id.titleInfoSecond, view);
                                                if (titleInfoSecond != null) {
                                                    i = R.id.titleInfoThird;
                                                    MaterialTextView titleInfoThird = (MaterialTextView) ViewFinder.findChildViewById(R.id.titleInfoThird, view);
                                                    if (titleInfoThird != null) {
                                                        // The layout's root must be a LinearLayout, or this
                                                        // cast throws ClassCastException.
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new InfoBottomSheetBinding(
                                                                root,
                                                                descInfo1,
                                                                descInfoSecond,
                                                                descInfoThird,
                                                                imageView,
                                                                imageViewSecond,
                                                                sheetClose,
                                                                titleBackground,
                                                                titleInfo,
                                                                titleInfo1,
                                                                titleInfoSecond,
                                                                titleInfoThird
                                                        );
                                                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name, so a missing descInfoSecond yields a
        // message ending in id/descInfoSecond.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * On the sheet view's first global layout, this listener removes itself and then sets up the
     * dialog's bottom sheet behavior.
     */
    private static final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View view;
        private final InfoBottomSheet sheet;

        public SheetLayoutListener(View view, InfoBottomSheet sheet) {
            this.view = view;
            this.sheet = sheet;
        }

        @Override
        public final void onGlobalLayout() {
            // Removed first so later layout passes do not reset the state or attach another
            // callback.
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            BottomSheetDialog dialog = (BottomSheetDialog) this.sheet.getDialog();
            // getDialog returns null when the fragment has no dialog; the behavior is then left
            // alone.
            if (dialog == null) {
                return;
            }
            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
            // Opens the sheet fully; with peek height 0 the collapsed state shows nothing of the
            // sheet, and SheetStateCallback turns reaching it into a dismiss.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
            behavior.setBottomSheetCallback(new SheetLayoutListener.SheetStateCallback(this.sheet));
        }

        /**
         * Dismisses the fragment when the sheet settles in the collapsed state; slide offsets are
         * ignored.
         */
        private static final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
            private final InfoBottomSheet sheet;

            public SheetStateCallback(InfoBottomSheet sheet) {
                this.sheet = sheet;
            }

            @Override
            public final void onSlide(View bottomSheet, float slideOffset) {
                Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
            }

            @Override
            public final void onStateChanged(View bottomSheet, int newState) {
                Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                // Only collapsed triggers the dismiss; hidden, dragging, settling and expanded
                // states pass through.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    this.sheet.dismiss();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new SheetLayoutListener(view, this));
        GradientDrawable circle = new GradientDrawable();
        // All eight radii, an x and y pair per corner, are 0, so the title background is a
        // square-cornered block filled with purple_200.
        circle.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        circle.setColor(getResources().getColor(R.color.purple_200));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ConstraintLayout titleBackground = binding.titleBackground;
        titleBackground.setBackground(circle);
        InfoContentType content = this.info;
        CharSequence text;
        // Every optional part below follows one rule: a nonzero id sets the text or image and, for
        // texts, makes the view visible; 0 hides it with GONE so it takes no space.
        if (content != null) {
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            // The first title and description are not compared with DEFAULT_TEXT_RES, so these two
            // ids must name real strings.
            text = getText(content.titleInfo1Res);

            binding.titleInfo1.setText(text);
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            text = getText(content.descInfo1Res);
            binding.descInfo1.setText(text);
            int descThirdTextRes = content.imageRes;
            // 0 means no resource, and the image is then hidden. Any other value is the picture
            // shown.
            if (descThirdTextRes == DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.imageView.setVisibility(View.GONE);
            } else {
                binding.imageView.setImageResource(descThirdTextRes);
            }
            // descThirdTextRes is reused for each optional id in turn. For example, titleInfoRes 0
            // hides titleInfo, while a real string id fills it and shows it.
            descThirdTextRes = content.titleInfoRes;
            if (descThirdTextRes != DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                text = getText(descThirdTextRes);
                binding.titleInfo.setText(text);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.titleInfo.setVisibility(View.VISIBLE);
            } else {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.titleInfo.setVisibility(View.GONE);
            }

            descThirdTextRes = content.titleInfoSecondRes;
            if (descThirdTextRes != DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                text = getText(descThirdTextRes);
                binding.titleInfoSecond.setText(text);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.titleInfoSecond.setVisibility(View.VISIBLE);
            } else {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.titleInfoSecond.setVisibility(View.GONE);
            }


            // With titleInfoSecondRes 0 and descInfoSecondRes set, the second description shows
            // under a hidden second title.
            descThirdTextRes = content.descInfoSecondRes;
            if (descThirdTextRes != DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                text = getText(descThirdTextRes);
                binding.descInfoSecond.setText(text);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.descInfoSecond.setVisibility(View.VISIBLE);
            } else {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.descInfoSecond.setVisibility(View.GONE);
            }


            int thirdDescId = content.imageSecondRes;
            if (thirdDescId == DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.imageViewSecond.setVisibility(View.GONE);
            } else {
                binding.imageViewSecond.setImageResource(thirdDescId);
            }
            descThirdTextRes = content.titleInfoThirdRes;
            if (descThirdTextRes != DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                text = getText(descThirdTextRes);
                binding.titleInfoThird.setText(text);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.titleInfoThird.setVisibility(View.VISIBLE);
            } else {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.titleInfoThird.setVisibility(View.GONE);
            }
            // Like the other optional texts, the third description gets its visibility in both
            // branches, so the layout's default never decides it.
            descThirdTextRes = content.descInfoThirdRes;
            if (descThirdTextRes != DEFAULT_TEXT_RES) {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                text = getText(descThirdTextRes);
                binding.descInfoThird.setText(text);
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.descInfoThird.setVisibility(View.VISIBLE);
            } else {
                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.descInfoThird.setVisibility(View.GONE);
            }
        }
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The close button is wired whether or not info was set.
        binding.sheetClose.setOnClickListener(new ClickListenerTag(4, this));
    }

    public final void show(FragmentManager manager) {
        // Uses a fixed tag, so the fragment manager can find an open sheet with
        // findFragmentByTag("InfoBottomSheet").
        show(manager, "InfoBottomSheet");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed so the fragment does not hold the
        // old view tree; the next onCreateView builds a new binding.
        binding = null;
    }
}
