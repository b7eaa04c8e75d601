/*
 * Exports images to external storage. The View variants first render the view into a new ARGB_8888
 * bitmap by drawing it on a Canvas. Every variant then creates <storage root>/<folder_name> and
 * writes <img_name>.png or .jpg there at quality 100. The void methods report success or failure
 * with a Toast, while saveAndGetPath returns the written path, or an empty string when the write
 * fails. Because they draw Views and show Toasts, these methods belong on the UI thread, and a
 * file with the same name is overwritten.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telvovik.clkgraphs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {

    private static final String TAG = "clk_SavePNG";


    /**
     * @param view        this converted view to bitmap
     * @param folder_name image folder
     * @param img_name    file name
     */
    public static void savePNG(Activity activity, View view, String folder_name, String img_name) {
        // The view must already be laid out: with a width or height of 0, createBitmap throws
        // IllegalArgumentException, which is not caught here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/" + folder_name);
        // The mkdirs() result is ignored; if the folder can't be made, opening the stream fails
        // with FileNotFoundException, an IOException handled by the catch below.
        file.mkdirs();
        // For example, folder "charts" and name "sales" give <root>/charts/sales.png.
        String image_path = root.getAbsolutePath() + "/" + folder_name + "/" + img_name + ".png";
        // try-with-resources closes the stream whether compress succeeds or throws; only an
        // IOException leads to the failure log and Toast.
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            // PNG is lossless, so the quality value 100 has no effect on the output here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Log.d(TAG, "viewToBitmap: kayıt başarılı");
            Toast.makeText(activity, activity.getString(R.string.exported_your_chart), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.export_chart_fail), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Same as the View overload but saves a bitmap the caller already has, skipping the render
     * step.
     */
    public static void savePNG(Activity activity, Bitmap bitmap, String folder_name, String img_name) {
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/" + folder_name);
        file.mkdirs();
        String image_path = root.getAbsolutePath() + "/" + folder_name + "/" + img_name + ".png";
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Log.d(TAG, "viewToBitmap: kayıt başarılı");
            Toast.makeText(activity, activity.getString(R.string.exported_your_chart), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.export_chart_fail), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as the View PNG export but writes JPEG at quality 100 with a .jpg extension.
     */
    public static void saveJPG(Activity activity, View view, String folder_name, String img_name) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/" + folder_name);
        file.mkdirs();
        String image_path = root.getAbsolutePath() + "/" + folder_name + "/" + img_name + ".jpg";
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Log.d(TAG, "viewToBitmap: kayıt başarılı");
            Toast.makeText(activity, activity.getString(R.string.exported_your_chart), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.export_chart_fail), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Renders and writes like savePNG but shows no Toast, leaving feedback to the caller; check
     * for an empty string before using the result.
     */
    public static String saveAndGetPath(Activity activity, View view, String folder_name, String img_name) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/" + folder_name);
        file.mkdirs();
        String image_path = root.getAbsolutePath() + "/" + folder_name + "/" + img_name + ".png";
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Log.d(TAG, "viewToBitmap: kayıt başarılı");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
            // Cleared so the caller gets an empty string instead of the path of a file that
            // couldn't be written.
            image_path = "";
        }
        return image_path;
    }


    /**
     * Bitmap overload of the method above: same path rules and the same empty-string result on
     * failure.
     */
    public static String saveAndGetPath(Activity activity, Bitmap bitmap, String folder_name, String img_name) {
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/" + folder_name);
        file.mkdirs();
        String image_path = root.getAbsolutePath() + "/" + folder_name + "/" + img_name + ".png";
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Log.d(TAG, "viewToBitmap: kayıt başarılı");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
            image_path = "";
        }
        return image_path;
    }


    /**
     * Renders the view at its on-screen size, then resizes it to exactly width_pixel by
     * height_pixel with filtering, ignoring aspect ratio. For example, a 540x960 view exported at
     * 1080x1920 is scaled up twice in each direction. Both target sizes must be positive or
     * createScaledBitmap throws.
     */
    public static void saveWithPixel(Activity activity, View view, String folder_name, String img_name, int width_pixel, int height_pixel) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root.getAbsolutePath() + "/" + folder_name);
        file.mkdirs();
        Bitmap img = Bitmap.createScaledBitmap(bitmap, width_pixel, height_pixel, true);
        String image_path = root.getAbsolutePath() + "/" + folder_name + "/" + img_name + ".png";
        try (FileOutputStream out = new FileOutputStream(image_path)) {
            img.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(activity, activity.getString(R.string.exported_your_chart), Toast.LENGTH_LONG).show();
            Log.d(TAG, "viewToBitmap: kayıt başarılı");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "viewToBitmap:fail :" + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.export_chart_fail), Toast.LENGTH_LONG).show();
        }
    }
}
