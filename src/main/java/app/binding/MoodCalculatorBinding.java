/*
 * Binds an already inflated mood summary layout. bind looks up eleven views by id, each lookup
 * nested inside the success of the previous one, and builds an instance from the eight it keeps
 * plus the root. Three looked-up views, firstCalculator, moodSlider and secondCalculator, are only
 * required to exist and are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.util.ViewFinder;

public final class MoodCalculatorBinding {

    public final ConstraintLayout rootLayout;

    public final MaterialTextView avarageMoodTitle;

    public final MaterialTextView avarageText;

    public final MaterialTextView badDayText;

    public final RelativeLayout colorCircle;

    public final View firstView;

    public final MaterialTextView greatDayText;

    public final View secondView;

    public final View verticalView;

    public MoodCalculatorBinding(ConstraintLayout rootLayout,
            MaterialTextView avarageMoodTitle, MaterialTextView avarageText,
            MaterialTextView badDayText, RelativeLayout colorCircle, View firstView,
            MaterialTextView greatDayText, View secondView, View verticalView) {
        this.rootLayout = rootLayout;
        this.avarageMoodTitle = avarageMoodTitle;
        this.avarageText = avarageText;
        this.badDayText = badDayText;
        this.colorCircle = colorCircle;
        this.firstView = firstView;
        this.greatDayText = greatDayText;
        this.secondView = secondView;
        this.verticalView = verticalView;
    }


    /**
     * There is no inflate method here; callers pass a root they inflated themselves, and it must
     * be a ConstraintLayout.
     */
    public static MoodCalculatorBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so falling out of the nested ifs leaves id naming
        // the first view not found.
        missingId: {
            id = R.id.avarageMoodTitleText;
            MaterialTextView avarageMoodTitle = (MaterialTextView) ViewFinder.findChildViewById(R.id.avarageMoodTitleText, rootView);
            if (avarageMoodTitle != null) {
                id = R.id.avarageText;
                MaterialTextView avarageText = (MaterialTextView) ViewFinder.findChildViewById(R.id.avarageText, rootView);
                if (avarageText != null) {
                    // The root is cast only after the first two lookups succeed, so a wrong root
                    // type throws ClassCastException only when those two views exist, and
                    // NullPointerException otherwise.
                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                    id = R.id.badDayEmoji;
                    MaterialTextView badDayText = (MaterialTextView) ViewFinder.findChildViewById(R.id.badDayEmoji, rootView);
                    if (badDayText != null) {
                        id = R.id.colorCircle;
                        RelativeLayout colorCircle = (RelativeLayout) ViewFinder.findChildViewById(R.id.colorCircle, rootView);
                        if (colorCircle != null) {
                            id = R.id.firstCalculator;
                            // Presence check only; the view found here is dropped.
                            if (ViewFinder.findChildViewById(R.id.firstCalculator, rootView) != null) {
                                id = R.id.firstView;
                                View firstView = ViewFinder.findChildViewById(R.id.firstView, rootView);
                                if (firstView != null) {
                                    id = R.id.greatDayEmoji;
                                    MaterialTextView greatDayText = (MaterialTextView) ViewFinder.findChildViewById(R.id.greatDayEmoji, rootView);
                                    if (greatDayText != null) {
                                        id = R.id.moodSlider;
                                        // moodSlider is cast and checked but never passed to the
                                        // constructor.
                                        RelativeLayout moodSlider = (RelativeLayout) ViewFinder.findChildViewById(R.id.moodSlider, rootView);
                                        if (moodSlider != null) {
                                            id = R.id.secondCalculator;
                                            if (ViewFinder.findChildViewById(R.id.secondCalculator, rootView) != null) {
                                                id = R.id.secondView;
                                                View secondView = ViewFinder.findChildViewById(R.id.secondView, rootView);
                                                if (secondView != null) {
                                                    id = R.id.verticalView;
                                                    View verticalView = ViewFinder.findChildViewById(R.id.verticalView, rootView);
                                                    if (verticalView != null) {
                                                        // Reached only when all eleven lookups succeed.
                                                        return new MoodCalculatorBinding(rootLayout, avarageMoodTitle, avarageText, badDayText, colorCircle, firstView, greatDayText, secondView, verticalView);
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
        // The full resource name of the missing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
