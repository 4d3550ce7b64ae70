package com.template.text.on.pics.helper;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Helper {

    /**
     * A new, uniquely named .jpg in the Pictures folder of external storage, where the
     * FileProvider's external-path root covers it.
     */
    public static File createImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!dir.exists())
            dir.mkdirs();
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
