/*
 * Handles checked-state changes for five different owners. Mode 0 adds or removes an emotion id in
 * the view model list chosen by hasChanged, the same list AssociatedEmotionAdapter binds from.
 * Modes 1 to 3 all reset the notification channel and save the reminders preference. Mode 1 also
 * requests the notification permission where needed, updates its title and schedules reminders
 * when enabled. Mode 3 updates its status text and schedules reminders when enabled. Any mode
 * above 3 adds or removes a favorite task in the database. owner and data are untyped, so the
 * constructor caller must pass the pair each mode casts to.
 */
package app.journey.listeners;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel;
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet;
import com.syvonix.winyourday.ui.settings.NotificationsFragment;
import com.syvonix.winyourday.ui.settings.SettingsFragment;

import java.util.ArrayList;

import databinding.NotificationBottomSheetBinding;
import app.binding.SettingsBinding;
import app.clicks.PermissionRequestClickListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.notification.NotificationHelper;
import app.prefs.AppPreferences;
import app.reminder.injection.AlarmScheduler;
import app.taskinfo.TodaysTaskInfoBottomSheet;
import kotlin.jvm.internal.Intrinsics;

/** Shared check listener; the mode selects which owner and data it works on. */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object owner;
    public final Object data;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        Object data = this.data;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                // A mismatched owner or data object throws ClassCastException here, on the first
                // check change rather than at construction.
                AssociatedEmotionAdapter adapter = (AssociatedEmotionAdapter) owner;
                TaskData task = (TaskData) data;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(task, "$emotion");

                AddJourneyEntryViewModel viewModel = adapter.viewModel;
                ArrayList<Long> list;
                long id = task.createdId;
                if (viewModel.hasChanged) {
                    list = viewModel.primaryEmotionIds;
                    if (isChecked) {
                        // The contains check keeps ids unique. The setChecked(true) call during
                        // each rebind would otherwise add the same id again.
                        if (!list.contains(id)) {
                            list.add(id);
                        }
                        // Returning here skips the shared removal below.
                        return;
                    }
                } else {
                    list = viewModel.secondaryEmotionIds;
                    if (isChecked) {
                        if (!list.contains(id)) {
                            list.add(id);
                        }
                        return;
                    }
                }

                // Boxing to Long makes this remove(Object), so the id is removed by value. An id
                // that is not in the list leaves the list unchanged.
                list.remove(Long.valueOf(id));
                break;
            }
            case 1: {
                NotificationBottomSheet sheet = (NotificationBottomSheet) owner;
                Context context = (Context) data;

                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The channel is reset on every toggle, before the preference is saved.
                NotificationHelper.resetNotificationChannel(sheet);

                AppPreferences.putBoolean(context, "PREFERENCES_REMINDERS_ENABLED", isChecked);
                if (isChecked) {
                    // The runtime POST_NOTIFICATIONS permission only exists from API 33.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityResultLauncher<String> requestPermissionLauncher = sheet.permissionLauncher;
                        // throwUninitializedPropertyAccessException always throws, so past this
                        // point the launcher is non-null.
                        if (requestPermissionLauncher == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher2");
                        }

                        // 0 is PERMISSION_GRANTED. Any other result shows a dialog whose positive
                        // button starts the request through PermissionRequestClickListener mode 3.
                        if (ContextCompat.checkSelfPermission(sheet.requireContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(sheet.requireContext(), R.style.Theme_DailyPositive_Dialog_Alert);
                            FragmentActivity activity = sheet.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            MaterialAlertDialogBuilder messageBuilder = builder.setMessage(NotificationHelper.getPermissionDialogText(activity));
                            FragmentActivity buttonActivity = sheet.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(buttonActivity, "requireActivity()");
                            messageBuilder
                                    .setPositiveButton(NotificationHelper.getPermissionButtonLabel(buttonActivity), new PermissionRequestClickListener(3, requestPermissionLauncher))
                                    .show();
                        }
                    }

                    // checkNotNull throws if the sheet's view binding is already null.
                    NotificationBottomSheetBinding binding = sheet.binding;
                    Intrinsics.checkNotNull(binding);
                    String enabledText = sheet.getString(R.string.reminder_enabled);
                    binding.reminderEnabledTitle.setText(enabledText);
                    TaskDatabase dataBaseHandler = sheet.dataBaseHandler;
                    if (dataBaseHandler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
                    }

                    // Dialog show() does not block, so reminders are scheduled even while the
                    // permission dialog is still open.
                    AlarmScheduler.scheduleReminders(dataBaseHandler, context);
                } else {
                    NotificationBottomSheetBinding binding = sheet.binding;
                    Intrinsics.checkNotNull(binding);
                    // Disabling changes only the title here. The preference was already saved
                    // above.
                    binding.reminderEnabledTitle.setText(sheet.getString(R.string.reminder_disabled));
                }
                break;
            }
            case 2: {
                NotificationsFragment fragment = (NotificationsFragment) owner;
                Context context = (Context) data;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                NotificationHelper.resetNotificationChannel(fragment);
                // Mode 2 only resets the channel and saves the preference, with no UI update or
                // scheduling.
                AppPreferences.putBoolean(context, "PREFERENCES_REMINDERS_ENABLED", isChecked);
                break;
            }
            case 3: {
                SettingsFragment fragment = (SettingsFragment) owner;
                Context context = (Context) data;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                NotificationHelper.resetNotificationChannel(fragment);

                AppPreferences.putBoolean(context, "PREFERENCES_REMINDERS_ENABLED", isChecked);
                // Mode 3 matches mode 1 except that there is no permission check, and the
                // fragment's status text is updated instead of a title.
                if (isChecked) {
                    SettingsBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.statusText.setText(fragment.getString(R.string.reminder_enabled));
                    TaskDatabase dataBaseHandler = fragment.dataBaseHandler;
                    if (dataBaseHandler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
                    }

                    AlarmScheduler.scheduleReminders(dataBaseHandler, context);
                } else {
                    SettingsBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.statusText.setText(fragment.getString(R.string.reminder_disabled));
                }
                break;
            }
            default: {
                TodaysTaskInfoBottomSheet sheet = (TodaysTaskInfoBottomSheet) owner;
                TaskData task = (TaskData) data;

                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Intrinsics.checkNotNullParameter(task, "$task");
                TaskDatabase dataBaseHandler = sheet.getDataBaseHandler();

                long createdId = task.createdId;
                // Checking inserts or updates the favorite for the task's createdId, and
                // unchecking deletes it.
                if (isChecked) {
                    dataBaseHandler.insertOrUpdateFavorite(createdId);
                } else {
                    dataBaseHandler.deleteFavoriteTask(createdId);
                }
                break;
            }
        }
    }

    /**
     * The arguments are stored without any type check. Which types are required depends on mode,
     * as cast in onCheckedChanged.
     */
    public ToggleCheckedListener(int mode, Object owner, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }
}
