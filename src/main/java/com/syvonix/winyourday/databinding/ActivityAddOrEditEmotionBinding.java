/*
 * Holds typed references to the views of the add or edit emotion screen, all found by id under one
 * root. bind looks up the twenty-one plain views in IDS order, then the two emoji item layouts,
 * the preview card and the text inside that card. The constructor casts each array slot to its
 * field's type. The first id that finds nothing is turned into its resource name and thrown as a
 * NullPointerException. inflate only inflates the layout without a parent and calls bind.
 */
package com.syvonix.winyourday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.binding.EmojiItemBinding;
import app.util.ViewFinder;

/**
 * Views of activity_add_or_edit_emotion, the add or edit emotion screen.
 */
public final class ActivityAddOrEditEmotionBinding {
    @NonNull
    public final CoordinatorLayout root;
    /**
     * The fields are final and point at the views found under the root this binding was built
     * from.
     */
    public final MaterialToolbar toolbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final View colorBackground;
    /**
     * Nested bindings for the two emoji item layouts, built by EmojiItemBinding.bind from the
     * views that bind finds.
     */
    public final EmojiItemBinding emotionEmojiOrImageLayout;
    public final MaterialTextView emotionName;
    public final MaterialTextView secondaryToolbarName;
    public final TextInputLayout name;
    public final TextInputEditText addEmotionNameEdit;
    public final TextInputLayout secondaryName;
    public final TextInputEditText addEmotionSecondaryNameEdit;
    public final MaterialButtonToggleGroup toggleButtonGroup;
    public final MaterialButton positive;
    public final MaterialButton neutral;
    public final MaterialButton negative;
    public final SwitchMaterial favoriteSwitch;
    public final RelativeLayout colorCircle;
    public final MaterialButton actionChangeColor;
    public final MaterialButton actionChangeImage;
    public final EmojiItemBinding smallEmotionEmojiOrImageLayout;
    public final EmojiPreviewCardBinding emojiPreviewCard;
    public final TextView textPreview;
    public final TextView subName;
    public final View tooltipAnchor;
    public final FloatingActionButton addFab;

    /**
     * The small preview card: a card holding the emoji text.
     */
    public static final class EmojiPreviewCardBinding {
        public final MaterialCardView root;
        public final MaterialTextView emojiPreviewText;

        public EmojiPreviewCardBinding(MaterialCardView root, MaterialTextView emojiPreviewText) {
            this.root = root;
            this.emojiPreviewText = emojiPreviewText;
        }
    }

    /**
     * views must hold the twenty-one views in IDS order. Each slot is cast to its field's type, so
     * a reordered array or a view of another type throws ClassCastException here.
     */
    public ActivityAddOrEditEmotionBinding(CoordinatorLayout root, View[] views,
            EmojiItemBinding emotionEmojiOrImageLayout, EmojiItemBinding smallEmotionEmojiOrImageLayout,
            EmojiPreviewCardBinding emojiPreviewCard) {
        this.root = root;
        this.toolbar = (MaterialToolbar) views[0];
        this.collapsingToolbar = (CollapsingToolbarLayout) views[1];
        this.colorBackground = views[2];
        this.emotionName = (MaterialTextView) views[3];
        this.secondaryToolbarName = (MaterialTextView) views[4];
        this.name = (TextInputLayout) views[5];
        this.addEmotionNameEdit = (TextInputEditText) views[6];
        this.secondaryName = (TextInputLayout) views[7];
        this.addEmotionSecondaryNameEdit = (TextInputEditText) views[8];
        this.toggleButtonGroup = (MaterialButtonToggleGroup) views[9];
        this.positive = (MaterialButton) views[10];
        this.neutral = (MaterialButton) views[11];
        this.negative = (MaterialButton) views[12];
        this.favoriteSwitch = (SwitchMaterial) views[13];
        this.colorCircle = (RelativeLayout) views[14];
        this.actionChangeColor = (MaterialButton) views[15];
        this.actionChangeImage = (MaterialButton) views[16];
        this.textPreview = (TextView) views[17];
        this.subName = (TextView) views[18];
        this.tooltipAnchor = views[19];
        this.addFab = (FloatingActionButton) views[20];
        // The three nested bindings are built in bind before this constructor runs and are stored
        // as given.
        this.emotionEmojiOrImageLayout = emotionEmojiOrImageLayout;
        this.smallEmotionEmojiOrImageLayout = smallEmotionEmojiOrImageLayout;
        this.emojiPreviewCard = emojiPreviewCard;
    }

    /** Ids in the order of the views array of the constructor. */
    private static final int[] IDS = {
            R.id.toolbar, R.id.collapsingToolbar, R.id.colorBackground, R.id.emotionName,
            R.id.secondaryToolbarName, R.id.name, R.id.addEmotionNameEdit, R.id.secondaryName,
            R.id.addEmotionSecondaryNameEdit, R.id.toggleButtonGroup, R.id.positive, R.id.neutral,
            R.id.negative, R.id.favoriteSwitch, R.id.colorCircle, R.id.actionChangeColor,
            R.id.actionChangeImage, R.id.textPreview, R.id.subName, R.id.tooltipAnchor, R.id.addFab
    };

    @NonNull
    public static ActivityAddOrEditEmotionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and its XML layout attributes are
        // not turned into layout parameters. The caller puts the root on screen.
        return bind(inflater.inflate(R.layout.activity_add_or_edit_emotion, null, false));
    }

    @NonNull
    public static ActivityAddOrEditEmotionBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the view that was
        // missing.
        int id = 0;
        // Each break leaves this block and falls through to the throw below. Only a run where
        // every lookup succeeds reaches the return.
        missingId:
        {
            View[] views = new View[IDS.length];
            // Looks up each id of IDS in order and stores the result in the same slot. For
            // example, IDS[9], toggleButtonGroup, lands in views[9], which the constructor casts
            // to MaterialButtonToggleGroup.
            for (int i = 0; i < IDS.length; i++) {
                id = IDS[i];
                views[i] = ViewFinder.findChildViewById(id, rootView);
                // Stops at the first missing view, so later ids are never looked up.
                if (views[i] == null) break missingId;
            }
            // The emoji item layouts are found as plain views and are wrapped by
            // EmojiItemBinding.bind only after every lookup has succeeded.
            id = R.id.emotionEmojiOrImageLayout;
            View large = ViewFinder.findChildViewById(id, rootView);
            if (large == null) break missingId;
            id = R.id.smallEmotionEmojiOrImageLayout;
            View small = ViewFinder.findChildViewById(id, rootView);
            if (small == null) break missingId;
            id = R.id.emojiPreviewCard;
            MaterialCardView card = ViewFinder.findChildViewById(id, rootView);
            if (card == null) break missingId;
            id = R.id.emojiPreviewText;
            // The preview text is looked up from the card rather than from the root, matching the
            // nesting that EmojiPreviewCardBinding holds.
            MaterialTextView previewText = ViewFinder.findChildViewById(id, card);
            if (previewText == null) break missingId;
            // The root is cast to CoordinatorLayout, so a layout with a different root type throws
            // ClassCastException here.
            return new ActivityAddOrEditEmotionBinding((CoordinatorLayout) rootView, views,
                    EmojiItemBinding.bind(large), EmojiItemBinding.bind(small),
                    new EmojiPreviewCardBinding(card, previewText));
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
