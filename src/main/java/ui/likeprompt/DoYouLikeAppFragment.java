package ui.likeprompt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel;

import app.clicklisteners.SwitchClickListener;

/**
 * The question page of the rate-the-app sheet (RateAppDialogFragment): "do you like the app?",
 * then "would you like to leave a review?" or "would you like to send feedback?". Yes moves on
 * (SwitchClickListener kind 7); no asks for feedback first and later means "not now"; "no
 * thanks" ends the prompt for good.
 */
public final class DoYouLikeAppFragment extends HiltDoYouLikeAppFragment {

    public DoYouLikeAppFragment() {
    }

    /** The sheet's view model, shared with RateAppDialogFragment through the activity. */
    public final RateAppViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(RateAppViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_do_you_like_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RateAppViewModel viewModel = getViewModel();
        RateAppViewModel.ReviewPrompt state = viewModel.dialogState.getValue();
        TextView question = view.findViewById(R.id.question);
        MaterialButton yesButton = view.findViewById(R.id.yesButton);
        MaterialButton noButton = view.findViewById(R.id.noButton);
        MaterialButton noThanksButton = view.findViewById(R.id.noThanksButton);
        if (state == RateAppViewModel.ReviewPrompt.WOULD_YOU_LIKE_TO_REVIEW) {
            question.setText(R.string.emo_would_you_like_to_review);
            noButton.setText(R.string.emo_not_now);
            noThanksButton.setVisibility(View.VISIBLE);
        } else if (state == RateAppViewModel.ReviewPrompt.WOULD_YOU_LIKE_TO_GIVE_FEEDBACK) {
            question.setText(R.string.emo_would_you_like_to_give_feedback);
            noButton.setText(R.string.emo_not_now);
            noThanksButton.setVisibility(View.VISIBLE);
        } else {
            question.setText(R.string.emo_do_you_like_the_app);
            noButton.setText(R.string.emo_no);
            noThanksButton.setVisibility(View.GONE);
        }
        yesButton.setOnClickListener(new SwitchClickListener(7, this));
        noButton.setOnClickListener(v -> {
            RateAppViewModel model = getViewModel();
            model.dialogState.setValue(model.isDoYouLikeState()
                    ? RateAppViewModel.ReviewPrompt.WOULD_YOU_LIKE_TO_GIVE_FEEDBACK
                    : RateAppViewModel.ReviewPrompt.NOT_NOW);
        });
        noThanksButton.setOnClickListener(v -> getViewModel().dialogState.setValue(RateAppViewModel.ReviewPrompt.NO_THANKS));
    }
}
