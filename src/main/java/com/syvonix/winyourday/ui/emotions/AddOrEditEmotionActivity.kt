/*
 * Lets the user create a new emotion record or edit a stored one, depending on whether the
 * launching intent carries an emotion id. In edit mode onCreate registers an observer on the view
 * model's emotion LiveData, loads the record and pushes it into mutableEmotion, and the observer
 * fills the header, fields, category toggle, color and previews. Edits live in the views and in
 * the view model's name, note and selectedIndex until saveEmotion writes one TaskData plus the
 * favorite flag and finishes. One-time tap-target tips start in onResume, and home and back both
 * open the same leave dialog.
 */
package com.syvonix.winyourday.ui.emotions

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.syvonix.winyourday.R
import com.syvonix.winyourday.databinding.ActivityAddOrEditEmotionBinding

import app.clicks.ChangeColorClickListener
import app.clicks.DialogClickListener
import app.clicks.DismissClickListener
import app.data.TaskData
import app.data.TaskDatabase
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.emotions.HiltBaseActivity
import app.emotions.ClearDialogCallback
import app.emotions.ConfirmDeleteListener
import app.emotions.DismissDialogListener
import app.emotions.EmojiPreviewWatcher
import app.emotions.EmotionClickListener
import app.emotions.EmotionPreviewUpdater
import app.images.ImageCopier
import com.syvonix.winyourday.ui.image.ImagePickerViewModel
import app.emotions.ExitDialogCallback
import app.emotions.NewTaskTooltipListener
import app.emotions.SaveDialogCallback
import app.emotions.SubNameWatcher
import app.emotions.TextPreviewWatcher
import app.emotions.TooltipDismissListener
import app.prefs.AppPreferences
import app.emotions.TipChainEndListener
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal
import androidx.core.content.ContextCompat
import app.view.bindEmojiOrImage
import app.view.bindEmojiOrImageWithListener
import app.view.setMaterialTextColorIfDark
import app.view.setRoundedBackground

class AddOrEditEmotionActivity : HiltBaseActivity() {

    object IntentBuilder {
        /**
         * An id equal to NO_ID (0) adds no extra, so the activity opens in add mode; any other id,
         * for example 42, is put under EMOTION_ID_EXTRA and opens edit mode.
         */
        fun createIntent(context: Context, emotionId: Long): Intent {
            val intent = Intent(context, AddOrEditEmotionActivity::class.java)
            if (emotionId != NO_ID) {
                intent.putExtra("EMOTION_ID_EXTRA", emotionId)
            }
            return intent
        }
    }

    /**
     * Inflated at the start of onCreate; every other method reads views through it, so none may
     * run before onCreate.
     */
    lateinit var binding: ActivityAddOrEditEmotionBinding
    lateinit var dataBaseHandler : TaskDatabase
    /**
     * Scoped to this activity by viewModels, so name, note and selectedIndex survive a
     * configuration change.
     */
    val viewModel by viewModels<AddOrEditEmotionViewModel>()
    val imagePickerViewModel by viewModels<ImagePickerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddOrEditEmotionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Edit mode is decided by the extra's presence, not by whether a record exists for that
        // id.
        if (intent.hasExtra("EMOTION_ID_EXTRA")) {
            // The observer is registered before the value is set below; LiveData delivers only
            // once the activity is started, so this block runs after onCreate returns.
            viewModel.emotion.observe(this) { emotion ->
                emotion?.let {
                    val emotionColor = emotion.color
                    binding.collapsingToolbar.setBackgroundColor(emotionColor)
                    binding.emotionName.text = emotion.title
                    setMaterialTextColorIfDark(binding.emotionName, emotion)
                    binding.addEmotionNameEdit.setText(emotion.title, TextView.BufferType.EDITABLE)
                    // The sub name header is formatted through the sub_name string resource with
                    // the note as its argument.
                    binding.secondaryToolbarName.text = getString(R.string.sub_name, emotion.note)
                    binding.addEmotionSecondaryNameEdit.setText(emotion.note, TextView.BufferType.EDITABLE)
                    // selectedIndex holds a color int here, which saveEmotion passes into the
                    // saved TaskData.
                    viewModel.selectedIndex = emotionColor
                    when (emotion.category) {
                        "positive" -> binding.toggleButtonGroup.check(R.id.positive)
                        "negative" -> binding.toggleButtonGroup.check(R.id.negative)
                        "neutral" -> binding.toggleButtonGroup.check(R.id.neutral)
                    }
                    // These controls are enabled explicitly once a record has been loaded.
                    binding.secondaryName.isEnabled = true
                    binding.toggleButtonGroup.isEnabled = true
                    binding.positive.isEnabled = true
                    binding.neutral.isEnabled = true
                    binding.negative.isEnabled = true
                    try {
                        binding.collapsingToolbar.setBackgroundColor(emotionColor)
                        setRoundedBackground(emotionColor, binding.colorCircle)
                    } catch (e: Exception) {
                    }
                    try {
                        // name keeps the trimmed emoji and note the image path; both previews are
                        // built from these two values.
                        viewModel.name = emotion.emotionIcon.trim()
                        viewModel.note = emotion.iconPath
                        bindEmojiOrImage(binding.emotionEmojiOrImageLayout.root, viewModel.getTrimmedName().toString(), viewModel.note, viewModel.selectedIndex, viewModel.emotion.value?.createdId ?: 0, false)
                        // The small preview uses the variant that also attaches a listener, and
                        // gets 0 where the large one gets the record's createdId.
                        bindEmojiOrImageWithListener(binding.smallEmotionEmojiOrImageLayout.root, viewModel.getTrimmedName().toString(), viewModel.note, viewModel.selectedIndex, 0)
                    } catch (e: Exception) {
                    }

                    // The favorite switch reflects a separate favorites lookup by createdId, not a
                    // field of the record.
                    binding.favoriteSwitch.isChecked = dataBaseHandler.isFavoriteTask(emotion.createdId)
                }
            }
            val model = viewModel
            // The record is read synchronously; if none matches the id, nothing is posted and the
            // form stays empty while the delete item still shows.
            val emotion = model.dataBaseHandler.getTaskTemplate(intent.getLongExtra("EMOTION_ID_EXTRA", NO_ID))
            if (emotion != null) {
                val iconPath = emotion.iconPath
                // An emotion without an image path shows its emoji instead
                if (iconPath.isEmpty()) {
                    // Only one of name and note is set here; the observer later reassigns both
                    // from the same record.
                    model.name = emotion.emotionIcon
                } else {
                    model.note = iconPath
                }
                // Posting here is what triggers the observer above once the activity starts.
                model.mutableEmotion.value = emotion
            }
        } else {
            // Add mode starts with the positive category and the default task color.
            binding.toggleButtonGroup.check(R.id.positive)
            try {
                val backgroundColor = ContextCompat.getColor(this, R.color.default_task_color)
                binding.collapsingToolbar.setBackgroundColor(backgroundColor)
                setRoundedBackground(backgroundColor,binding.colorCircle )
                // The default color is stored as selectedIndex too, so an unchanged new emotion is
                // saved with it.
                viewModel.selectedIndex = backgroundColor
            } catch (e: Exception) {
            }
            try {
                binding.emotionEmojiOrImageLayout.root.findViewById<View>(R.id.ownImageLayout).visibility = View.GONE
                // Both previews get the same default emoji while the own-image layout is hidden.
                binding.emotionEmojiOrImageLayout.emojiText.text = "\uD83D\uDE42"
                binding.smallEmotionEmojiOrImageLayout.emojiText.text =  "\uD83D\uDE42"
            } catch (e: Exception) {
            }

        }


        // In add mode the default texts above exist before these watchers, so they see no change;
        // in edit mode the observer fills the fields later, so its setText calls do reach them.
        binding.smallEmotionEmojiOrImageLayout.emojiText.addTextChangedListener(EmojiPreviewWatcher(this))
        binding.addEmotionNameEdit.addTextChangedListener(TextPreviewWatcher(this))
        binding.addEmotionSecondaryNameEdit.addTextChangedListener(SubNameWatcher(this))


        binding.actionChangeImage.setOnClickListener(EmotionClickListener(this, 0))
        // The color button and the color circle share one listener kind, so both open the same
        // color choice.
        binding.actionChangeColor.setOnClickListener(ChangeColorClickListener(2, this))
        binding.colorCircle.setOnClickListener(ChangeColorClickListener(2, this))
        binding.addFab.setOnClickListener(EmotionClickListener(this, 1))
    }

    fun saveEmotion() {
        val name = binding.addEmotionNameEdit.text.toString()
        // A blank title stops the save with a toast and leaves the activity open; a title of only
        // spaces is accepted.
        if (name.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.add_emotion_a_name), Toast.LENGTH_LONG).show()
            return
        }
        // An existing record keeps its createdId; a new one takes the current time in
        // milliseconds, and the favorite row below is keyed by that same value.
        val createdId = viewModel.emotion.value?.createdId ?: System.currentTimeMillis()
        // reactionsCount is carried over so editing does not reset it; new records start at 0.
        val reactionsCount = viewModel.emotion.value?.reactionsCount ?: 0

        dataBaseHandler.insertOrUpdateTaskTemplate( TaskData(
            createdId,
            name,
            binding.addEmotionSecondaryNameEdit.text.toString(),
            viewModel.emotion.value?.emotionId ?: 0,
            when (binding.toggleButtonGroup.checkedButtonId) {
                R.id.positive -> "positive"
                R.id.negative -> "negative"
                R.id.neutral -> "neutral"
                else -> "positive"
            },
            viewModel.selectedIndex,
            binding.emotionEmojiOrImageLayout.emojiText.text.toString().trim(),
            viewModel.note ?: "",
            0,
            0,
            reactionsCount,
            true
        ))
        // The favorite row is written or removed on every save, so the table always matches the
        // switch.
        if (binding.favoriteSwitch.isChecked) {
            dataBaseHandler.insertOrUpdateFavorite(createdId)
        } else {
            dataBaseHandler.deleteFavoriteTask(createdId)
        }

        // The toast distinguishes update from add by whether a record was loaded, not by the
        // extra.
        Toast.makeText(this, if (viewModel.emotion.value != null) R.string.task_updated_info else R.string.task_added_info, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showImageTip() {
        try {
            // Each tip targets a different control and hands its state changes to its own
            // listener, which receives this activity.
            val prompt = MaterialTapTargetPrompt.Builder(this)
            prompt.setTarget(binding.actionChangeColor)
            prompt.setPrimaryText(R.string.new_task_info_4)
            prompt.setBackgroundColour(ContextCompat.getColor(this, R.color.purple_200_first_time_info_bubble))
            prompt.setFocalColour(-1)
            prompt.setPrimaryTextColour(-1)
            prompt.setSecondaryTextColour(-1)
            prompt.setAutoDismiss(true)
            prompt.setAutoFinish(true)
            prompt.setSecondaryTextGravity(48)
            prompt.setPrimaryTextGravity(48)
            prompt.setPromptBackground(RectanglePromptBackground())
            prompt.setPromptFocal(RectanglePromptFocal())
            prompt.setCaptureTouchEventOnFocal(true)
            prompt.setPromptStateChangeListener(ExitDialogCallback(this))
            prompt.showFor(5000L) // Automatically hide the tooltip after 5000ms
        } catch (e: Exception) {
        }
    }

    fun showEmojiTip() {
        try {
            val prompt = MaterialTapTargetPrompt.Builder(this)
            prompt.setTarget(binding.actionChangeImage)
            prompt.setPrimaryText(R.string.new_task_info_3)
            prompt.setBackgroundColour(ContextCompat.getColor(this, R.color.purple_200_first_time_info_bubble))
            prompt.setFocalColour(-1)
            prompt.setPrimaryTextColour(-1)
            prompt.setSecondaryTextColour(-1)
            prompt.setAutoDismiss(true)
            prompt.setAutoFinish(true)
            prompt.setSecondaryTextGravity(48)
            prompt.setPrimaryTextGravity(48)
            prompt.setPromptBackground(RectanglePromptBackground())
            prompt.setPromptFocal(RectanglePromptFocal())
            prompt.setCaptureTouchEventOnFocal(true)
            prompt.setPromptStateChangeListener(ClearDialogCallback(this))
            prompt.showFor(5000L) // Automatically hide the tooltip after 5000ms
        } catch (e: Exception) {
        }
    }

    fun showTabTip() {
        try {
            // Unlike the other tips, this one keeps the library's default background, focal shape
            // and text gravity, and its listener takes no activity.
            val prompt = MaterialTapTargetPrompt.Builder(this)
            prompt.setTarget(binding.addFab)
            prompt.setPrimaryText(R.string.new_task_info_5)
            prompt.setBackgroundColour(ContextCompat.getColor(this, R.color.purple_200_first_time_info_bubble))
            prompt.setFocalColour(-1)
            prompt.setPrimaryTextColour(-1)
            prompt.setSecondaryTextColour(-1)
            prompt.setAutoDismiss(true)
            prompt.setAutoFinish(true)
            prompt.setCaptureTouchEventOnFocal(true)
            prompt.setPromptStateChangeListener(TipChainEndListener())
            prompt.showFor(5000L) // Automatically hide the tooltip after 5000ms
        } catch (e: Exception) {
        }

    }

    /**
     * Reads views through the given activity instead of this, and stays up twice as long as the
     * other tips.
     */
    fun showFirstTimeInfo(activity: AddOrEditEmotionActivity) {
        try {
            val prompt = MaterialTapTargetPrompt.Builder(activity)
            prompt.setTarget(activity.binding.secondaryName)
            prompt.setPrimaryText(R.string.new_task_info_2)
            prompt.setBackgroundColour(ContextCompat.getColor(activity, R.color.purple_200_first_time_info_bubble))
            prompt.setFocalColour(-1)
            prompt.setPrimaryTextColour(-1)
            prompt.setSecondaryTextColour(-1)
            prompt.setAutoDismiss(true)
            prompt.setAutoFinish(true)
            prompt.setSecondaryTextGravity(48)
            prompt.setPrimaryTextGravity(48)
            prompt.setPromptBackground(RectanglePromptBackground())
            prompt.setPromptFocal(RectanglePromptFocal())
            prompt.setCaptureTouchEventOnFocal(true)
            prompt.setPromptStateChangeListener(SaveDialogCallback(activity))
            prompt.showFor(10000L) // Automatically hide the tooltip after 10000ms
        } catch (e: Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar up arrow does not finish directly; it asks first, like back.
            item.itemId == android.R.id.home -> {
                showLeaveDialog()
                true
            }
            item.itemId == R.id.action_delete -> {
                // Deletion is only confirmed here; the removal itself happens in
                // ConfirmDeleteListener of kind 1.
                MaterialAlertDialogBuilder(this, R.style.Theme_DailyPositive_Dialog_Alert)
                    .setMessage(getString(R.string.remove_task))
                    .setNeutralButton(
                        getString(R.string.label_cancel),
                        DismissClickListener(1)
                    )
                    .setPositiveButton(
                        getString(R.string.label_remove),
                        ConfirmDeleteListener(this, 1)
                    )
                    .show()
                true
            }
            item.itemId == R.id.action_info -> {
                // The sheet is told which help text to show before it is attached.
                val editTaskInfo = InfoBottomSheet().apply { this.info = InfoContentType.INFO_EDIT_TASK }
                editTaskInfo.show(this.supportFragmentManager, "InfoBottomSheet")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is written before the tip is shown, so it is offered at most once even if
        // showing it fails or is deferred.
        if (!AppPreferences.getPreferences(this).getBoolean("PREFERENCES_FIRST_ADD_NEW_EMOTION_INFO_SHOWN", false)) {
            AppPreferences.putBoolean(this, "PREFERENCES_FIRST_ADD_NEW_EMOTION_INFO_SHOWN", true)
            // Before the first layout the target has no position on screen, so the tip is deferred
            // to a layout-change listener on the root.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                try {
                    val prompt = MaterialTapTargetPrompt.Builder(this)
                    prompt.setTarget(binding.name)
                    prompt.setPrimaryText(R.string.new_task_info_1)
                    prompt.setBackgroundColour(ContextCompat.getColor(this, R.color.purple_200_first_time_info_bubble))
                    prompt.setFocalColour(-1)
                    prompt.setPrimaryTextColour(-1)
                    prompt.setSecondaryTextColour(-1)
                    prompt.setAutoDismiss(true)
                    prompt.setAutoFinish(true)
                    prompt.setSecondaryTextGravity(48)
                    prompt.setPrimaryTextGravity(48)
                    prompt.setPromptBackground(RectanglePromptBackground())
                    prompt.setPromptFocal(RectanglePromptFocal())
                    prompt.setCaptureTouchEventOnFocal(true)
                    prompt.setPromptStateChangeListener(TooltipDismissListener(this))
                    prompt.showFor(5000L) // Automatically hide the tooltip after 5000ms
                } catch (e: Exception) {
                }
            } else {
                binding.root.addOnLayoutChangeListener(NewTaskTooltipListener(this))
            }
        }
    }

    fun showLeaveDialog() {
        // Cancel only dismisses, save goes through DialogClickListener kind 1, and leave through
        // ConfirmDeleteListener kind 0, the kind the delete dialog does not use.
        MaterialAlertDialogBuilder(this, R.style.Theme_DailyPositive_Dialog_Alert)
            .setMessage(resources.getString(R.string.label_leave_without_saving))
            .setNeutralButton(resources.getString(R.string.label_cancel), DismissDialogListener(0))
            .setNegativeButton(resources.getString(R.string.action_save), DialogClickListener(1, this))
            .setPositiveButton(resources.getString(R.string.label_leave), ConfirmDeleteListener(this, 0))
            .show()
    }

    override fun onBackPressed() {
        // Back never finishes by itself; it always shows the leave dialog.
        showLeaveDialog()
    }

    /**
     * The own-image pick (DialogClickListener kind 2 starts it with request code 2). The picture
     * is copied into the app's files by ImageCopier and handed to the ImagePickerViewModel that
     * the emoji sheet observes; with no sheet open, the preview is updated here.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored here apart from the call to super.
        if (requestCode != 2) {
            return
        }
        // DialogClickListener locked the orientation while the picker was open.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Orientation is released before the result is checked, so a cancelled pick also unlocks
        // it.
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) {
            return
        }
        val path = ImageCopier.copyContentUri(this, uri)
        // A copy that returns null or empty leaves the current preview and selection unchanged.
        if (path.isNullOrEmpty()) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("EmojiBottomSheet") != null) {
            imagePickerViewModel.selectedImage.value = path
        } else {
            EmotionPreviewUpdater(this).invoke(null, path)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_or_edit_emotion_activity_menu, menu)
        // Delete is offered only in edit mode, keyed on the same extra that onCreate checks.
        menu.findItem(R.id.action_delete).isVisible = intent.hasExtra("EMOTION_ID_EXTRA")
        return true
    }

    companion object {
        /**
         * Zero stands for no stored emotion, so createIntent never puts it in the intent.
         */
        const val NO_ID = 0L
    }

}
