/*
 * Dialog that invites the user to go premium, either for a given limit type or for a running sale.
 * It inflates its layout, binds the required views by ID and throws if any is missing. It then
 * picks the sale banner or emoji, the title and the emoji text from the type and isOffer arguments
 * and the stored sale window. For an offer or type 2 near the sale end, it records per-sale shown
 * flags in AppPreferences. The go-premium button opens GoPremiumActivity and dismisses, and the
 * dialog also dismisses itself whenever the fragment pauses.
 */
package app.premium;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.binding.FragmentGoPremiumDialogBinding;
import android.content.Intent;

import com.syvonix.winyourday.ui.premium.GoPremiumActivity;
import app.clicks.BatteryExtraInfoClickListener;
import app.util.Logger;
import app.view.PremiumTextUtils;
import app.prefs.AppPreferences;
import app.util.DateFormatter;
import app.util.ViewFinder;

public final class PremiumDialogFragment extends DialogFragment {
    /**
     * Type used when no arguments were set; it falls through every type check to the emotions
     * title and the default emoji.
     */
    public static final int DEFAULT_TYPE = 0;

    public FragmentGoPremiumDialogBinding binding;

    /**
     * Read from the arguments in onCreate, which runs before onCreateDialog uses it.
     */
    public boolean isOffer;

    public static final class PremiumDialogFactory {
        /**
         * Arguments go in a Bundle so they survive fragment recreation. type selects the title and
         * emoji (1, 2, 3 or anything else), and isOffer switches to the sale wording.
         */
        public static PremiumDialogFragment newInstance(final int type, final boolean isOffer) {
            final PremiumDialogFragment premiumDialog = new PremiumDialogFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putBoolean("isOffer", isOffer);
            premiumDialog.setArguments(bundle);
            return premiumDialog;
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Inflated with no parent because the view is handed to the AlertDialog builder, which
        // attaches it.
        final View inflate = requireActivity().getLayoutInflater().inflate(R.layout.fragment_go_premium_dialog, null, false);
        // n always holds the ID being looked up, so when a lookup returns null the exception below
        // names that view.
        int n = R.id.closeButton;
        final ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(n, inflate);
        if (imageButton != null) {
            n = R.id.emoji;
            final MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(n, inflate);
            if (textView != null) {
                n = R.id.goPremiumButton;
                final Button button = (Button) ViewFinder.findChildViewById(n, inflate);
                if (button != null) {
                    n = R.id.offerText;
                    final MaterialTextView textView2 = (MaterialTextView) ViewFinder.findChildViewById(n, inflate);
                    if (textView2 != null) {
                        // The title view is looked up with the Material library's title ID rather
                        // than an app ID.
                        n = com.google.android.material.R.id.title;
                        final MaterialTextView textView3 = (MaterialTextView) ViewFinder.findChildViewById(n, inflate);
                        if (textView3 != null) {
                            binding = new FragmentGoPremiumDialogBinding((LinearLayout) inflate, imageButton, textView, button, textView2, textView3);

                            int type = DEFAULT_TYPE;

                            final Bundle arguments = getArguments();
                            if (arguments != null) {
                                type = arguments.getInt("type");
                            }

                            final long saleStartTime = AppPreferences.getSaleStartsTime(requireContext());
                            final long saleEndTime = AppPreferences.getSaleEndsTime(requireContext());
                            final long currentTime = System.currentTimeMillis();

                            // The sale counts as running only strictly after its start and before
                            // its end. With start 1000 and end 5000, now 1000 and now 5000 both
                            // give false, and now 1001 gives true.
                            final boolean showBanner = (saleStartTime + 1) <= currentTime && currentTime < saleEndTime;

                            if (showBanner) {
                                ((MaterialTextView) binding.offerText).setVisibility(View.VISIBLE);
                                ((MaterialTextView) binding.emoji).setVisibility(View.GONE);
                                ((MaterialTextView) binding.offerText).setText(PremiumTextUtils.getSalePremiumLabel(requireContext()));
                            } else {
                                ((MaterialTextView) binding.offerText).setVisibility(View.GONE);
                                ((MaterialTextView) binding.emoji).setVisibility(View.VISIBLE);
                            }

                            // Remember that the last-day and ends-soon sale notices have been shown
                            if (type == 2 || isOffer) {
                                // 86400000 ms is 24 hours: with the sale ending 10 hours from now
                                // this is true, and it is also true after the sale has ended.
                                final boolean isOfferLastTime = (System.currentTimeMillis() + 86400000L) > saleEndTime;
                                if (isOfferLastTime) {
                                    final FragmentActivity activity = requireActivity();
                                    // The flag key ends in the sale ID, so each sale keeps its own
                                    // shown state.
                                    AppPreferences.putBoolean(activity, "IS_SALE_LAST_TIME_SHOWN" + AppPreferences.getSaleId(activity), true);
                                }
                                // 259200000 ms is 72 hours, so this window contains the 24-hour
                                // one and both flags are set when less than a day remains.
                                final boolean isOfferEndsSoon = (System.currentTimeMillis() + 259200000L) > saleEndTime;
                                if (isOfferEndsSoon) {
                                    final Context context = requireContext();
                                    AppPreferences.putBoolean(context, "IS_SALE_ENDS_SOON_TIME_SHOWN" + AppPreferences.getSaleId(context), true);
                                }
                            }

                            // An offer dialog uses the ending-soon label as its title, or hides
                            // the title when that label is empty. Otherwise the title is chosen by
                            // type, and any type other than 1, 2 or 3 gets the emotions text.
                            if (isOffer) {
                                final String endsSoon = PremiumTextUtils.getEndingSoonLabel(requireContext());
                                if (endsSoon.length() > 0) {
                                    ((MaterialTextView) binding.title).setText(endsSoon);
                                    ((MaterialTextView) binding.title).setVisibility(View.VISIBLE);
                                } else {
                                    ((MaterialTextView) binding.title).setVisibility(View.GONE);
                                }
                            } else {
                                ((MaterialTextView) binding.title).setText(getString((type == 1) ?
                                        R.string.go_premium_to_add_reminders :
                                        ((type == 2) ?
                                                R.string.you_have_already_added_three_tasks :
                                                ((type == 3) ?
                                                        R.string.go_premium_to_see_longer :
                                                        R.string.you_have_already_added_emotions
                                                )
                                        )
                                ));
                            }


                            // Initialized so the catch block always has a string to show; if
                            // parseEmoji throws, the error is logged and the unparsed emoji for
                            // this type is set directly.
                            String emoji = "\ud83d\ude10";
                            try {
                                emoji = (type == 1) ? "\ud83d\udd14" :
                                        ((type == 2) ? "\ud83d\udcc6" :
                                                ((type == 3) ? "\ud83d\udcc5"
                                                        : "\ud83d\ude10"));
                                ((MaterialTextView) binding.emoji).setText(DateFormatter.parseEmoji(emoji));
                            } catch (Exception e) {
                                Logger.logError(e);
                                ((MaterialTextView) binding.emoji).setText(emoji);
                            }

                            // The custom view replaces the builder's own content, so the dialog's
                            // look comes from the layout and the PremiumAlertDialog style.
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.PremiumAlertDialog);
                            builder.setView((LinearLayout) binding.root);

                            // Opens the premium screen and closes this dialog. (SwitchClickListener kind 11 stood here,
                            // but that kind moves the onboarding pager.)
                            ((Button) binding.goPremiumButton).setOnClickListener(v -> {
                                startActivity(new Intent(requireContext(), GoPremiumActivity.class));
                                dismiss();
                            });

                            ((ImageButton) binding.closeButton).setOnClickListener(new BatteryExtraInfoClickListener(6, PremiumDialogFragment.this));

                            final AlertDialog alertDialog = builder.create();
                            return alertDialog;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns n into its full
        // resource name for the message.
        String name = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("type");
            isOffer = arguments.getBoolean("isOffer");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Every pause dismisses the dialog, so it never reappears when the user comes back,
        // including after the go-premium button has opened the premium screen.
        dismiss();
    }
}
