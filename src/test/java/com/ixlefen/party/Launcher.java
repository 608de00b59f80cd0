package com.ixlefen.party;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric is the host that starts HomeActivity, with the billing
 * stand-in bound for Play's billing intent as a device would serve it, and lets the billing setup
 * finish. What the screen shows is written to target/home.png. Run by: mvn test -Dtest=Launcher
 */
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        View screen = startHome().getWindow().getDecorView();
        // The decor view already has its size from layout, so the bitmap matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under Maven.
        FileOutputStream out = new FileOutputStream("target/home.png");
        // PNG is lossless, so the quality of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
