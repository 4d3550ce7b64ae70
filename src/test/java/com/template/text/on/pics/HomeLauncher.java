package com.template.text.on.pics;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts Home the way Android does, with Robolectric as its host, lets the loading time pass and
 * saves the window as target/home.png. Its name keeps it out of the test suite; README runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLauncher {

    @Test
    public void launch() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        long loading = Long.parseLong(home.getString(R.string.loading_time_ms));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(loading + 1000));

        View window = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
