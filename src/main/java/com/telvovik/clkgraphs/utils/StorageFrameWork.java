package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageFrameWork {
    private static final String TAG = "clk_StorageFrameWork";


    /**
     * This methot save JPG only new Storage framework methot
     *
     * @param activity activity
     * @param view     viewed screen
     * @param img_name take image name
     */
    public static void saveJPEG(Activity activity, View view, String img_name) {
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // kayıt yolu
        File root = createDirectory(activity, "clkGraphs");
        // Matches getFilePath, so an image saved under an id is found again there.
        String image_path = root.getAbsolutePath() + "/" + img_name + ".jpg";
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            // Quality 15 gives small, heavily compressed files. JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 15, out);
            Log.d(TAG, "viewToBitmap: successfull");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
        }
    }


    // kayıt klasörü oluştur
    public static File createDirectory(Activity activity, String dir_name) {
        File folder_dir  = new File(activity.getExternalFilesDir(null) + "/" + dir_name);
        if (!folder_dir.exists()) {
            // mkdir creates only the last level. Its result is not checked, so a failure shows up
            // later when writing.
            folder_dir.mkdir();
        }
        return folder_dir;
    }

    /**
     * returns the JPG file path in the clkGraphs folder
     *
     * @param id image name
     */
    public static File getFilePath(Activity activity, String id){
        File image_file = new File(activity.getExternalFilesDir(null) + "/clkGraphs/" + id + ".jpg");
        return image_file;
    }


}
