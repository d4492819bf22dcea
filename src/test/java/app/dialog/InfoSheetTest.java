/*
 * Drives the help sheets through the launched MainActivity's HomeFragment under Robolectric.
 * clickHomeInfo scrolls the home list to a row, clicks one of its info buttons and returns the
 * InfoBottomSheet found by its tag. The tests check the sheet's InfoContentType, its texts against
 * string resources, which parts are shown or hidden, and that closing removes it. The main looper
 * is idled after each step so layout and fragment transactions finish before anything is read.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonix.winyourday.MainActivity;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.TestApp;
import com.syvonix.winyourday.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The help sheets the info buttons open. */
@RunWith(RobolectricTestRunner.class)
public class InfoSheetTest {

    /** Clicks the info button in the home list row of the given adapter position; returns the sheet shown. */
    private static InfoBottomSheet clickHomeInfo(MainActivity activity, int position, int buttonId) {
        HomeFragment home = (HomeFragment) TestApp.current(activity);
        RecyclerView list = home.binding.list;
        // Scrolling first lays the row out; findViewHolderForAdapterPosition returns null for rows
        // that are not laid out, and the next lines would then throw.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(buttonId).performClick();
        // Runs the fragment transaction started by the click, so the sheet is in the child
        // fragment manager before the lookup.
        ShadowLooper.idleMainLooper();
        // Null when no sheet with that tag was added.
        return (InfoBottomSheet) home.getChildFragmentManager().findFragmentByTag("InfoBottomSheet");
    }

    private static String text(Fragment sheet, int id) {
        return ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeHeaderInfoButtonOpensTheTasksHelpWithItsTitleTextsAndPicture() {
        MainActivity activity = TestApp.launch();
        InfoBottomSheet sheet = clickHomeInfo(activity, 0, R.id.infoButton);
        assertNotNull(sheet);
        assertSame(InfoContentType.INFO_TASKS_MAIN_PAGE, sheet.info);
        assertEquals(activity.getString(R.string.info_tasks_main_page_title), text(sheet, R.id.titleInfo1));
        assertEquals(activity.getString(R.string.info_tasks_main_page_text), text(sheet, R.id.descInfo1));
        assertEquals(activity.getString(R.string.info_tasks_main_page_title_second), text(sheet, R.id.titleInfoSecond));
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.imageView).getVisibility());

        // The close button dismisses the sheet; after idling, no fragment with the tag is left.
        sheet.requireView().findViewById(R.id.sheetClose).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(((HomeFragment) TestApp.current(activity)).getChildFragmentManager().findFragmentByTag("InfoBottomSheet"));
    }

    @Test
    public void aTypeWithoutSecondPartsOrPictureHidesThem() {
        MainActivity activity = TestApp.launch();
        HomeFragment home = (HomeFragment) TestApp.current(activity);
        // The second-to-last adapter position, e.g. 8 when the list holds 10 rows.
        int noteRow = home.binding.list.getAdapter().getItemCount() - 2;
        InfoBottomSheet sheet = clickHomeInfo(activity, noteRow, R.id.infoButton);
        assertSame(InfoContentType.INFO_NOTES, sheet.info);
        assertEquals(activity.getString(R.string.info_notes_title), text(sheet, R.id.titleInfo1));
        View view = sheet.requireView();
        for (int id : new int[]{R.id.imageView, R.id.imageViewSecond, R.id.titleInfo, R.id.titleInfoSecond, R.id.descInfoSecond,
                R.id.titleInfoThird, R.id.descInfoThird}) {
            // The view's resource entry name is the assertion message, so a failure names the view
            // that was not GONE.
            assertEquals(view.getResources().getResourceEntryName(id), View.GONE, view.findViewById(id).getVisibility());
        }
        // Dismissed and idled first so that the tag lookup below finds the reward sheet, not this
        // one.
        sheet.dismiss();
        ShadowLooper.idleMainLooper();

        // The reward info button beside it opens the reward help.
        InfoBottomSheet reward = clickHomeInfo(activity, noteRow, R.id.rewardInfoButton);
        assertSame(InfoContentType.INFO_REWARD, reward.info);
        assertEquals(activity.getString(R.string.info_reward_title), text(reward, R.id.titleInfo1));
    }

    @Test
    public void everyHelpTypeShowsWithoutMissingTexts() {
        MainActivity activity = TestApp.launch();
        HomeFragment home = (HomeFragment) TestApp.current(activity);
        for (InfoContentType type : InfoContentType.values()) {
            InfoBottomSheet sheet = new InfoBottomSheet();
            // info is set before show, so the sheet is built for this type.
            sheet.info = type;
            sheet.show(home.getChildFragmentManager());
            ShadowLooper.idleMainLooper();
            // The type name is the message, so a failure names the type.
            assertFalse(type.name(), text(sheet, R.id.titleInfo1).isEmpty());
            assertFalse(type.name(), text(sheet, R.id.descInfo1).isEmpty());
            // Each sheet is dismissed before the next is shown, so they don't pile up in the
            // fragment manager.
            sheet.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }
}
