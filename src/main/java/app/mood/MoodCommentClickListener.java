/*
 * Click handler for the add-mood sheet whose action code, fixed at construction, selects between
 * opening the comment info sheet and closing the add-mood sheet, so one class serves two buttons.
 */
package app.mood;

import android.view.View;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;

public final class MoodCommentClickListener implements View.OnClickListener
{
    public final AddTodayMoodBottomSheet fragment;
    public final int action;

    public MoodCommentClickListener(AddTodayMoodBottomSheet fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    // 0: show the comment info sheet, anything else: close
    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
            {
                final var fragment = this.fragment;
                final var info = new InfoBottomSheet();
                // The content type is set on the new sheet before it is shown.
                info.info = InfoContentType.INFO_ADD_TODAY_MOOD_COMMENT_BOTTOM_SHEET;
                // Shown through the child fragment manager under the tag "InfoBottomSheet", so the
                // info sheet lives and dies with the add-mood sheet.
                info.show(fragment.getChildFragmentManager(), "InfoBottomSheet");
                break;
            }

            default:
            {
                final var fragment = this.fragment;
                fragment.dismiss();
                break;
            }
        }
    }
}
