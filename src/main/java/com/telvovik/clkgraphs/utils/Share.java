package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a saved chart image to another app through the share chooser.
 */
public class Share {

    /**
     * imageUri is a content Uri, such as the one ExportForQR.saveAndGetUri returns.
     */
    public static void sendWithMediaStore(Activity activity, Uri imageUri, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * imagePath is an absolute file path, such as the one SaveImage.saveAndGetPath returns. The file
     * goes out through the app's FileProvider, because a file Uri is refused from Android 7.
     */
    public static void send(Activity activity, String imagePath, String title) {
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(imagePath));
        sendWithMediaStore(activity, imageUri, title);
    }
}
