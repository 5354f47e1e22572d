package com.SyriLin.Allah.Islamic.Wallpaper;

/** Receives taps on the gallery's thumbnails. */
public interface ItemClickListener {
    void openPhotoDetail(int photoFileIndex);
}
