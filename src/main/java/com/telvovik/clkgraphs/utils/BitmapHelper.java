package com.telvovik.clkgraphs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Holds one bitmap so a screen can hand its snapshot to DialogImage.
 */
public class BitmapHelper {

    private static final BitmapHelper instance = new BitmapHelper();
    private Bitmap bitmap;

    public static BitmapHelper getInstance() {
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Decodes an image file; null when the file is missing or cannot be decoded.
     */
    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
