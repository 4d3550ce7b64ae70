package com.template.text.on.pics;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the picture that Home chose: the file at selectedImagePath, or imageUri where there is no
 * path. It uses the shared ImageLoader that Home configures.
 */
public class Editor extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor);

        String path = getIntent().getStringExtra("selectedImagePath");
        Uri imageUri = getIntent().getParcelableExtra("imageUri");
        String source = path != null ? "file://" + path : imageUri != null ? imageUri.toString() : null;
        ImageLoader.getInstance().displayImage(source, (ImageView) findViewById(R.id.selectedImage));
    }
}
