/*
 * Renders a View into a PNG, stores it in the shared Pictures collection through MediaStore, and
 * shows a Toast for success or failure. Both methods draw the view at its laid-out size into an
 * ARGB_8888 bitmap. They then insert a MediaStore row that names the file and its
 * Pictures/folder_name path, and write the compressed PNG into a stream opened on the returned
 * Uri. save only reports the outcome; saveAndGetUri also returns the new image's Uri, or null
 * after a failure.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.telvovik.clkgraphs.R;

import java.io.File;
import java.io.OutputStream;
import java.util.Objects;

public class ExportForQR {

    public static void save(Activity activity , View view , String folder_name , String img_name) {

        // The size comes from the last layout pass, so the view must already be laid out;
        // Bitmap.createBitmap throws for a zero width or height, and this happens before the try
        // block.
        int width  =view.getWidth();
        int height =view.getHeight();

        Bitmap screnShot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screnShot);
        view.draw(canvas);

        try {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues=new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, img_name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE ,"image/png");
            // For a folder_name of Charts, the file lands under Pictures/Charts; the RELATIVE_PATH
            // column exists from Android 10 (API 29).
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+File.separator+folder_name);
            Uri imaeUri=resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imaeUri));
            // PNG is lossless, so the quality argument of 100 has no effect.
            screnShot.compress(Bitmap.CompressFormat.PNG,100,fos);
            Objects.requireNonNull(fos);
            fos.close();
            Toast.makeText(activity, activity.getString(R.string.exported_your_chart), Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Toast.makeText(activity, activity.getString(R.string.export_chart_fail), Toast.LENGTH_LONG).show();
        }

    }

    public static Uri saveAndGetUri(Activity activity , View view , String folder_name , String img_name) {

        int width  =view.getWidth();
        int height =view.getHeight();

        // Starting from null lets the catch block tell whether the insert had already created a
        // row.
        Uri imaeUri= null;
        Bitmap screnShot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screnShot);
        view.draw(canvas);

        try {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues=new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, img_name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE ,"image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+File.separator+folder_name);
            imaeUri=resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imaeUri));
            screnShot.compress(Bitmap.CompressFormat.PNG,100,fos);
            Objects.requireNonNull(fos);
            fos.close();
            Toast.makeText(activity, activity.getString(R.string.exported_your_chart), Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Toast.makeText(activity, activity.getString(R.string.export_chart_fail), Toast.LENGTH_LONG).show();
            // A failure after the insert removes the empty entry and still reports null.
            if (imaeUri != null) activity.getContentResolver().delete(imaeUri, null, null);
            imaeUri = null;
        }

        return imaeUri;
    }
}
