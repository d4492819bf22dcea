/*
 * Holds the state of an emotion add-or-edit form inside a ViewModel: the typed name and note, a
 * selected index, a flag for new versus existing, and the emotion as LiveData.
 */
package com.syvonix.winyourday.ui.emotions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.text.StringsKt;

import app.data.TaskData;
import app.data.TaskDatabase;

public final class AddOrEditEmotionViewModel extends ViewModel {
  public final TaskDatabase dataBaseHandler;
  public final MutableLiveData<TaskData> mutableEmotion;
  /**
   * The same object as mutableEmotion, so observers of emotion see every value set through
   * mutableEmotion.
   */
  public final MutableLiveData<TaskData> emotion;
  public CharSequence name;
  public String note;
  public int selectedIndex;
  public boolean isNew;
  /** Whether the colour sheet shows the mood palette (R.array.colors_for_mood) instead of the task colours. */
  public boolean colorsForMood;

  public final CharSequence getTrimmedName() {
    CharSequence currentName = this.name;
    // A null name counts as empty, and surrounding whitespace is dropped, so "  Calm " becomes
    // "Calm".
    return StringsKt.trim((currentName == null ? "" : currentName).toString());
  }

  public AddOrEditEmotionViewModel(TaskDatabase dataBaseHandler) {
    super();
    this.dataBaseHandler = dataBaseHandler;
    this.mutableEmotion = new MutableLiveData<>();
    this.emotion = this.mutableEmotion;
    this.isNew = true;
  }
}
