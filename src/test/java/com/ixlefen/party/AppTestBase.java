/*
 * Base for the app's Robolectric tests. Before each test it registers play as the service that
 * binding Play's billing intent yields, so the app's billing setup connects to it. After each test
 * it destroys the image loader's singleton, so the next test's activities set it up afresh.
 * Helpers start HomeActivity, follow started activities, run the main looper and compare bitmaps
 * by their centre pixel.
 */
package com.ixlefen.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/** Starts the app from HomeActivity as a device would, Play's billing intent served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected Application app;
    protected BillingServiceStandIn play;

    @Before
    public void bindPlay() {
        app = RuntimeEnvironment.getApplication();
        play = new BillingServiceStandIn(app);
        // The intent's action and package match the app's bind intent, so the app's bind is routed
        // to play.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), play);
    }

    @After
    public void destroyImageLoader() {
        // The loader is a process-wide singleton; without destroy, its state from one test would
        // carry into the next.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    protected static HomeActivity startHome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Runs posted main-looper work, such as the billing setup callback, before returning.
        idle();
        return home;
    }

    /** Starts the activity that from started, which must be of type next. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) {
        // Takes the next started intent off the queue and fails unless its component is next.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while worker threads (image loading, billing) finish, until done. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 500 rounds of 10 ms, about five seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The colour at the centre of the emoji's shape */
    protected static int centre(Bitmap bitmap) {
        // For example, a 64×48 bitmap is sampled at (32, 24).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    protected int centreOf(int drawable) {
        // Decodes the drawable resource so a test can compare it with what a view shows.
        return centre(BitmapFactory.decodeResource(app.getResources(), drawable));
    }
}
