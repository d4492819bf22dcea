/*
 * Maps each help topic to string and drawable resource ids through one five-argument constructor.
 * The enum has nine fields, but the constructor fills only five of them from arguments;
 * titleInfoRes, imageSecondRes, titleInfoThirdRes and descInfoThirdRes are set to 0 for every
 * constant. Each constant therefore carries at most a first title and text, one picture, and a
 * second title and text.
 */
package app.dialog;

import com.syvonix.winyourday.R;

/**
 * What InfoBottomSheet shows for each help button: a title and a text, optionally a picture and
 * a second title and text. 0 marks a part that is not shown.
 */
public enum InfoContentType {
    /**
     * Across the 22 constants the first title and text are always set. Six constants have a
     * picture, all the same info_picture drawable. Second title and text are set together or both
     * left at 0; four constants have them.
     */
    INFO_ACHIEVEMENTS(R.string.info_achievements_title, R.string.info_achievements_text, R.drawable.info_picture, 0, 0),
    /**
     * Has a second part but no picture, so the picture slot is 0 while both second ids are set.
     */
    INFO_ADD_MOOD_SETTINGS_BOTTOM_SHEET(R.string.info_add_mood_settings_bottom_sheet_title, R.string.info_add_mood_settings_bottom_sheet_text, 0, R.string.info_add_mood_settings_bottom_sheet_title_second, R.string.info_add_mood_settings_bottom_sheet_text_second),
    INFO_ADD_OR_EDIT_EMOTION_PRIMARY_REACTION(R.string.info_add_or_edit_emotion_primary_reaction_title, R.string.info_add_or_edit_emotion_primary_reaction_text, 0, 0, 0),
    INFO_ADD_OR_EDIT_EMOTION_REACTION(R.string.info_add_or_edit_emotion_reaction_title, R.string.info_add_or_edit_emotion_reaction_text, R.drawable.info_picture, 0, 0),
    INFO_ADD_OR_EDIT_EMOTION_REACTION_CATEGORY(R.string.info_add_or_edit_emotion_reaction_category_title, R.string.info_add_or_edit_emotion_reaction_category_text, 0, 0, 0),
    INFO_ADD_OR_EDIT_EMOTION_REACTION_COMMENT(R.string.info_add_or_edit_emotion_reaction_comment_title, R.string.info_add_or_edit_emotion_reaction_comment_text, 0, 0, 0),
    INFO_ADD_OR_EDIT_EMOTION_REACTION_TRIGGER(R.string.info_add_or_edit_emotion_reaction_trigger_title, R.string.info_add_or_edit_emotion_reaction_trigger_text, 0, 0, 0),
    INFO_ADD_OR_EDIT_EMOTION_SECONDARY_REACTION(R.string.info_add_or_edit_emotion_secondary_reaction_title, R.string.info_add_or_edit_emotion_secondary_reaction_text, 0, 0, 0),
    /**
     * Uses every slot the constructor accepts: picture plus a second title and text.
     */
    INFO_ADD_TODAY_MOOD_BOTTOM_SHEET(R.string.info_add_today_mood_bottom_sheet_title, R.string.info_add_today_mood_bottom_sheet_text, R.drawable.info_picture, R.string.info_add_today_mood_bottom_sheet_title_second, R.string.info_add_today_mood_bottom_sheet_text_second),
    INFO_ADD_TODAY_MOOD_COMMENT_BOTTOM_SHEET(R.string.info_add_today_mood_comment_bottom_sheet_title, R.string.info_add_today_mood_comment_bottom_sheet_text, 0, 0, 0),
    INFO_A_DAYS_TASKS_BOTTOM_SHEET(R.string.info_a_days_tasks_bottom_sheet_title, R.string.info_a_days_tasks_bottom_sheet_text, 0, 0, 0),
    INFO_CHALLENGES_TASK(R.string.info_challenges_task_title, R.string.info_challenges_task_text, R.drawable.info_picture, 0, 0),
    INFO_CHALLENGE_INFO(R.string.info_challenge_info_title, R.string.info_challenge_info_text, 0, 0, 0),
    INFO_DAYS_WITH_TASKS_TAB(R.string.info_days_with_tasks_tab_title, R.string.info_days_with_tasks_tab_text, 0, 0, 0),
    INFO_EDIT_TASK(R.string.info_edit_task_title, R.string.info_edit_task_text, 0, 0, 0),
    INFO_NOTES(R.string.info_notes_title, R.string.info_notes_text, 0, 0, 0),
    INFO_NOTIFICATIONS_BOTTOM_SHEET(R.string.info_notifications_bottom_sheet_title, R.string.info_notifications_bottom_sheet_text, 0, R.string.info_notifications_bottom_sheet_title_second, R.string.info_notifications_bottom_sheet_text_second),
    INFO_REFLECTION(R.string.info_reflection_title, R.string.info_reflection_text, R.drawable.info_picture, 0, 0),
    INFO_REFLECTION_EVENING(R.string.info_reflection_evening_title, R.string.info_reflection_evening_text, 0, 0, 0),
    INFO_REWARD(R.string.info_reward_title, R.string.info_reward_text, 0, 0, 0),
    INFO_TASKS_MAIN_PAGE(R.string.info_tasks_main_page_title, R.string.info_tasks_main_page_text, R.drawable.info_picture, R.string.info_tasks_main_page_title_second, R.string.info_tasks_main_page_text_second),
    INFO_TASKS_TAB(R.string.info_tasks_tab_title, R.string.info_tasks_tab_text, 0, 0, 0);

    /**
     * Filled from the first two arguments: the first title and its text.
     */
    public final int titleInfo1Res;
    public final int descInfo1Res;
    /**
     * Third argument; 0 when the topic has no picture.
     */
    public final int imageRes;
    public final int titleInfoRes;
    public final int titleInfoSecondRes;
    public final int descInfoSecondRes;
    public final int imageSecondRes;
    public final int titleInfoThirdRes;
    public final int descInfoThirdRes;

    /**
     * Arguments run first title, first text, picture, second title, second text. All are ints, so
     * swapping two of them still compiles and puts a resource in the wrong slot.
     */
    InfoContentType(int titleInfo1Res, int descInfo1Res, int imageRes, int titleInfoSecondRes, int descInfoSecondRes) {
        this.titleInfo1Res = titleInfo1Res;
        this.descInfo1Res = descInfo1Res;
        this.imageRes = imageRes;
        // No argument feeds this field; it is 0 for every constant and is separate from
        // titleInfoSecondRes.
        this.titleInfoRes = 0;
        this.titleInfoSecondRes = titleInfoSecondRes;
        this.descInfoSecondRes = descInfoSecondRes;
        // Like titleInfoRes, these three are fixed at 0, so no constant has a second picture or a
        // third title and text.
        this.imageSecondRes = 0;
        this.titleInfoThirdRes = 0;
        this.descInfoThirdRes = 0;
    }
}
