/*
 * Slider listener that recolours the add-mood sheet from the held mood settings whenever the value
 * moves.
 */
package app.mood;

import com.google.android.material.slider.Slider;
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;

import app.data.MoodSettings;

public final class MoodSliderListener implements Slider.OnChangeListener
{
    public final AddTodayMoodBottomSheet owner;
    public final MoodSettings settings;

    public MoodSliderListener(AddTodayMoodBottomSheet owner, MoodSettings settings)
    {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser)
    {
        // fromUser is ignored, so changes made in code recolour the sheet as well.
        owner.updateAverageColor(settings, value);
    }
}
