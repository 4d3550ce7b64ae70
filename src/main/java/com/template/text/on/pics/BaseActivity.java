package com.template.text.on.pics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.URLUtil;

/**
 * Shared base of the app's screens: camera and gallery access and the path of a picked image.
 */
public class BaseActivity extends Activity {

    Context context;

    public boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Request code 1 must match the gallery case (MODE_GALLERY) in Home.onActivityResult.
     */
    public void openGallery(Activity activity) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The MediaStore data column for the Uri where the content resolver gives it, else the Uri's
     * own path.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst())
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * True when the path is a web address, so the picture is not on the device.
     */
    public boolean checkIfImageIsURL(String path) {
        return URLUtil.isNetworkUrl(path);
    }
}
