/*
 * Holds the settings screen's views in final fields, set once in the constructor. The class does
 * no lookup, so the code creating it must pass the sixteen views in parameter order. It also fills
 * statusText as a second name for one of them.
 */
package app.binding;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of fragment_settings. reminderEnabledTitle is also read as statusText.
 */
public final class SettingsBinding {

    public final NestedScrollView root;

    public final MaterialCardView batteryOptimizationInfoLayout;

    public final SwitchMaterial disableSwitch;

    public final MaterialCardView giveFeedbackLayout;

    public final MaterialCardView leaveReviewLayout;

    public final MaterialCardView moodSettingsLayout;

    public final MaterialCardView moreAppsLayout;

    public final ShapeableImageView nextIcon;

    public final MaterialTextView privacyPolicy;

    public final MaterialTextView reminderEnabledTitle;

    /**
     * The same object as reminderEnabledTitle, assigned from it in the constructor, so text set
     * through one name shows through the other.
     */
    public final MaterialTextView statusText;

    public final MaterialTextView reminderEnabledTone;

    public final MaterialTextView reminderEnabledinfo;

    public final MaterialCardView remindersLayout;

    public final MaterialCardView sortEmotionLayout;

    public final MaterialTextView termsAndConditions;

    public final MaterialTextView versionNumber;

    /**
     * Seven MaterialCardView and six MaterialTextView parameters are interleaved, so swapping two
     * same-typed arguments compiles and silently mislabels fields. Nothing is null-checked.
     */
    public SettingsBinding(NestedScrollView root, MaterialCardView batteryOptimizationInfoLayout,
            SwitchMaterial disableSwitch, MaterialCardView giveFeedbackLayout,
            MaterialCardView leaveReviewLayout, MaterialCardView moodSettingsLayout,
            MaterialCardView moreAppsLayout, ShapeableImageView nextIcon,
            MaterialTextView privacyPolicy, MaterialTextView reminderEnabledTitle,
            MaterialTextView reminderEnabledTone, MaterialTextView reminderEnabledinfo,
            MaterialCardView remindersLayout, MaterialCardView sortEmotionLayout,
            MaterialTextView termsAndConditions, MaterialTextView versionNumber) {
        this.root = root;
        this.batteryOptimizationInfoLayout = batteryOptimizationInfoLayout;
        this.disableSwitch = disableSwitch;
        this.giveFeedbackLayout = giveFeedbackLayout;
        this.leaveReviewLayout = leaveReviewLayout;
        this.moodSettingsLayout = moodSettingsLayout;
        this.moreAppsLayout = moreAppsLayout;
        this.nextIcon = nextIcon;
        this.privacyPolicy = privacyPolicy;
        this.reminderEnabledTitle = reminderEnabledTitle;
        // statusText has no parameter of its own; it reuses reminderEnabledTitle, so the two
        // fields can never differ.
        this.statusText = reminderEnabledTitle;
        this.reminderEnabledTone = reminderEnabledTone;
        this.reminderEnabledinfo = reminderEnabledinfo;
        this.remindersLayout = remindersLayout;
        this.sortEmotionLayout = sortEmotionLayout;
        this.termsAndConditions = termsAndConditions;
        this.versionNumber = versionNumber;
    }

}
