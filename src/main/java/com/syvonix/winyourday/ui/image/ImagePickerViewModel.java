package com.syvonix.winyourday.ui.image;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.v_2;

public final class ImagePickerViewModel extends ViewModel {
    public final v_2<String> selectedImage;
    public final v_2 selectedImageData;

    public ImagePickerViewModel() {
        v_2<String> _selectedImage = new v_2<>();
        _selectedImage.j(null);
        this.selectedImage = _selectedImage;
        // Both fields refer to the same instance, so a value seen through one is seen through the
        // other.
        this.selectedImageData = this.selectedImage;
    }
}
