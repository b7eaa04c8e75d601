package com.telvovik.clkgraphs.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class CanvasToBitmap {

    /**
     * Draws the view into a bitmap of its size. The view must be laid out, since a zero width or
     * height makes createBitmap throw.
     */
    public static Bitmap sourceView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
