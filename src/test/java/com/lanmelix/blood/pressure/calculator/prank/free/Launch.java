/*
 * Renders the launch screen to a PNG. MainActivity is built with the package's launch intent and
 * taken through setup under native graphics, so its window's decor view has a real size and draws
 * real pixels. Those pixels go into an ARGB bitmap, which is written to target/main.png, and the
 * absolute path is printed.
 */
package com.lanmelix.blood.pressure.calculator.prank.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: opens the launcher activity in Robolectric and draws its window to target/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        View window = Robolectric.buildActivity(MainActivity.class, launch).setup().get()
                .getWindow().getDecorView();
        // setup() has already laid out the window; a zero width or height here would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // already exist because FileOutputStream creates no parent folders.
        File file = new File("target/main.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
