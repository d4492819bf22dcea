/*
 * Holds the picked image as a string in LiveData, set to null when the view model is built.
 */
package com.syvonix.winyourday.ui.image;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ImagePickerViewModel extends ViewModel {
    public final MutableLiveData<String> selectedImage;
    public final MutableLiveData selectedImageData;

    public ImagePickerViewModel() {
        MutableLiveData<String> _selectedImage = new MutableLiveData<>();
        _selectedImage.setValue(null);
        this.selectedImage = _selectedImage;
        // Same object as selectedImage, so observers of either field see every change.
        this.selectedImageData = this.selectedImage;
    }
}
