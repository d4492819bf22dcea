/*
 * Holds the challenge details screen's views, a scroll root and a nested MoodCalculatorBinding for
 * the average-mood include. All are passed in and stored once, and getRoot hands back the root for
 * the fragment to show.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Binding of fragment_challenge_info. ChallengeInfoFragment looks the views up itself and passes
 * them in. Fields carry the names ChallengeInfoUpdater reads: the won card is challengeRewardLayout
 * (wonTitle = challengeOwnReward, wonText = challengeRewardInfo), progressView is
 * challengeCompletedText (shown when a finished challenge was lost), rewardText is rewardInfo and
 * moodCalculator is the average_mood_layout include.
 */
public final class FragmentChallengeInfoBinding {
    /**
     * This is a separate field from scrollView; getRoot returns this one.
     */
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final ConstraintLayout animateView;
    /**
     * A binding object rather than a view; the mood summary's own views are reached through it.
     */
    @NonNull
    public final MoodCalculatorBinding moodCalculator;
    @NonNull
    public final RelativeLayout averageMoodLayoutMain;
    @NonNull
    public final MaterialCardView calendarCardLayout;
    @NonNull
    public final MaterialCalendarView calendarView;
    @NonNull
    public final MaterialTextView progressView;
    @NonNull
    public final MaterialTextView challengeDescriptionTitle;
    @NonNull
    public final MaterialTextView wonTitle;
    @NonNull
    public final MaterialTextView wonText;
    @NonNull
    public final MaterialCardView wonCard;
    @NonNull
    public final LinearLayout reminderLayout;
    @NonNull
    public final MaterialTextView repeatingText;
    @NonNull
    public final MaterialTextView rewardText;
    @NonNull
    public final MaterialTextView rewardTitle;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ShapeableImageView taskReminderImage;

    public FragmentChallengeInfoBinding(@NonNull NestedScrollView root, @NonNull ConstraintLayout animateView,
            @NonNull MoodCalculatorBinding averageMoodLayout, @NonNull RelativeLayout averageMoodLayoutMain,
            @NonNull MaterialCardView calendarCardLayout, @NonNull MaterialCalendarView calendarView,
            @NonNull MaterialTextView challengeCompletedText, @NonNull MaterialTextView challengeDescriptionTitle,
            @NonNull MaterialTextView challengeOwnReward, @NonNull MaterialTextView challengeRewardInfo,
            @NonNull MaterialCardView challengeRewardLayout, @NonNull LinearLayout reminderLayout,
            @NonNull MaterialTextView repeatingText, @NonNull MaterialTextView rewardInfo,
            @NonNull MaterialTextView rewardTitle, @NonNull NestedScrollView scrollView,
            @NonNull ShapeableImageView taskReminderImage) {
        this.root = root;
        this.animateView = animateView;
        this.moodCalculator = averageMoodLayout;
        this.averageMoodLayoutMain = averageMoodLayoutMain;
        this.calendarCardLayout = calendarCardLayout;
        this.calendarView = calendarView;
        this.progressView = challengeCompletedText;
        this.challengeDescriptionTitle = challengeDescriptionTitle;
        this.wonTitle = challengeOwnReward;
        this.wonText = challengeRewardInfo;
        // The card that holds wonTitle and wonText, so hiding it hides both.
        this.wonCard = challengeRewardLayout;
        this.reminderLayout = reminderLayout;
        this.repeatingText = repeatingText;
        this.rewardText = rewardInfo;
        this.rewardTitle = rewardTitle;
        this.scrollView = scrollView;
        this.taskReminderImage = taskReminderImage;
    }

    /**
     * Returns root and not scrollView, so this is the view a fragment should return from
     * onCreateView.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }
}
