package app.clicks

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.data.TaskData
import app.emotions.SelectEmotionAdapter
import app.picker.ColorPickerSheet
import app.reminder.injection.ActiveAlarm
import app.reminder.injection.AlarmScheduler
import app.taskinfo.TodaysTaskInfoBottomSheet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.challenges.ChallengesAdapter
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity
import java.util.Calendar
import java.util.Locale

/**
 * Click listener shared by several screens; [action] selects what a click does with [target] and [extra].
 */
class IndexedClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any
) : View.OnClickListener {

    /**
     * Each branch casts target and extra to the types its action expects. A mismatch throws
     * ClassCastException. Any action not named below reaches the last branch.
     */
    override fun onClick(view: View?) {
        when (action) {

            1 -> {
                target as ChallengesAdapter
                extra as TaskData
                // Toggles today's done state of the challenge's task; the database tells its
                // listeners, which reload the lists.
                val now = System.currentTimeMillis()
                val dataBaseHandler = target.dataBaseHandler
                dataBaseHandler.updateTaskEdited(now, extra, !dataBaseHandler.isTaskDone(now, extra))
            }

            2 -> {
                target as SelectTaskAdapter
                extra as TaskData
                target.onTaskSelected.invoke(extra)
            }

            3 -> {
                target as SelectEmotionAdapter
                extra as TaskData
                target.onEmotionSelected.invoke(extra)
            }

            5 -> {
                target as AddEmotionReactionActivity
                extra as MaterialTimePicker
                // MaterialTimePicker reports hour as 0–23 whatever the display format.
                target.updateTime(extra.hour, extra.minute)
            }

            6 -> {
                target as View
                extra as ColorPickerSheet
                // Custom colour: a hex code such as #FF8800, prefilled with the current colour.
                val context = target.context
                val input = EditText(context)
                input.setHint(R.string.custom_color_hint)
                input.setText(String.format("#%06X", 0xFFFFFF and extra.selectedColor))
                MaterialAlertDialogBuilder(context, R.style.Theme_DailyPositive_Dialog_Alert)
                    .setTitle(R.string.custom_color_title)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        val color = try {
                            Color.parseColor(input.text.toString().trim())
                        } catch (e: IllegalArgumentException) {
                            null
                        } catch (e: IndexOutOfBoundsException) {
                            null
                        }
                        if (color == null) {
                            Toast.makeText(context, R.string.custom_color_invalid, Toast.LENGTH_SHORT).show()
                        } else {
                            // Same as picking a colour from the list: report it, close the sheet.
                            extra.onColorSelected?.invoke(color)
                            extra.dialog?.dismiss()
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }

            else -> {
                target as TodaysTaskInfoBottomSheet
                extra as TaskData
                // Saves the task's reminder for this day; done and favourite are saved by their
                // switches. The reminder card is hidden for past days and challenge tasks, and
                // then no alarm is touched.
                val binding = target.binding
                if (binding.setReminderLayout.visibility == View.VISIBLE) {
                    val dataBaseHandler = target.getDataBaseHandler()
                    val day = Calendar.getInstance(Locale.US)
                    day.timeInMillis = target.dateMillis
                    day.set(Calendar.HOUR_OF_DAY, 0)
                    day.set(Calendar.MINUTE, 0)
                    day.set(Calendar.SECOND, 0)
                    day.set(Calendar.MILLISECOND, 0)
                    val alarmId = extra.resolveId()
                    if (binding.reminderSwitch.isChecked) {
                        val time = day.clone() as Calendar
                        time.set(Calendar.HOUR_OF_DAY, binding.timePicker.hour)
                        time.set(Calendar.MINUTE, binding.timePicker.minute)
                        // Type 1023 marks a task reminder, as in the reminder dialog.
                        dataBaseHandler.insertOrUpdateActiveAlarm(
                            ActiveAlarm(alarmId, 1023, time.timeInMillis, day.timeInMillis, 0L)
                        )
                    } else {
                        dataBaseHandler.deleteActiveAlarmForDate(alarmId, day.timeInMillis)
                    }
                    AlarmScheduler.scheduleAlarms(dataBaseHandler, target.requireContext())
                }
                target.dismiss()
            }
        }
    }
}
