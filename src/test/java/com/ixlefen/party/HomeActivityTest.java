/*
 * Drives the home screen and its galleries through the UI. It checks the category labels. It
 * checks that each category opens EmjoiGalleryActivity with its count of emojis, and that a tapped
 * emoji is written to external storage as a PNG and shared. It also covers "Tell a friend" sharing
 * text, and the About rows starting their expected intents. Locked categories are marked unlocked
 * in the preferences before they are opened.
 */
package com.ixlefen.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.party.utils.Constants;
import com.ixlefen.party.utils.PrefrencesClass;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class HomeActivityTest extends AppTestBase {

    /**
     * Each category row is a group whose first child is its label TextView.
     */
    private static String textOf(View view) {
        return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsCategoriesAboutAndTellAFriend() {
        HomeActivity home = startHome();
        assertEquals("Basic", textOf(home.findViewById(R.id.ll_basic)));
        assertEquals("Stoner", textOf(home.findViewById(R.id.ll_stoner)));
        assertEquals("Action", textOf(home.findViewById(R.id.ll_action)));
        assertEquals("Sexy", textOf(home.findViewById(R.id.ll_sexy)));
        assertEquals("About", textOf(home.findViewById(R.id.ll_about)));
        assertEquals("Tell a friend", ((TextView) home.findViewById(R.id.btn_tell)).getText().toString());
    }

    @Test
    public void basicOpensGalleryOfItsEmojisEachShownAsItsImage() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_basic).performClick();
        EmjoiGalleryActivity gallery = follow(home, EmjoiGalleryActivity.class);
        final GridView grid = (GridView) gallery.findViewById(R.id.gv_emoji);
        assertEquals(48, grid.getAdapter().getCount());
        // Images load on worker threads, so this waits until cell 1 holds a decoded bitmap.
        waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap();
        // Cell positions count from 0 and the drawable names from 1, so cell 1 shows basic_2.
        assertEquals(centreOf(R.drawable.basic_2), centre(shown));
    }

    @Test
    public void unlockedCategoriesOpenTheirGalleryAtOnce() {
        // Without these flags the three categories show the locked dialog instead of opening a
        // gallery.
        PrefrencesClass.setBoolPreference(app, Constants.APPSPREF, Constants.STONER, true);
        PrefrencesClass.setBoolPreference(app, Constants.APPSPREF, Constants.ACTION, true);
        PrefrencesClass.setBoolPreference(app, Constants.APPSPREF, Constants.SEXY, true);
        int[] categories = {R.id.ll_stoner, R.id.ll_action, R.id.ll_sexy};
        // Aligned by index with categories: Stoner has 33 emojis, Action 40 and Sexy 40.
        int[] counts = {33, 40, 40};
        for (int i = 0; i < categories.length; i++) {
            // A fresh home each round, since follow already took the previous round's started
            // intent.
            HomeActivity home = startHome();
            home.findViewById(categories[i]).performClick();
            EmjoiGalleryActivity gallery = follow(home, EmjoiGalleryActivity.class);
            assertEquals(counts[i], ((GridView) gallery.findViewById(R.id.gv_emoji)).getAdapter().getCount());
        }
    }

    @Test
    public void tappedEmojiIsSavedAndShared() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_basic).performClick();
        final EmjoiGalleryActivity gallery = follow(home, EmjoiGalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gv_emoji);
        // Position 4 is the fifth emoji, basic_5.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        // Saving and sharing finish off the main thread, so this polls until the chooser is
        // started.
        waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File saved = new File(Environment.getExternalStorageDirectory(), "EmojiParty/profile.png");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] png = Files.readAllBytes(saved.toPath());
        // Comparing centre pixels checks that the right image was saved without demanding equal
        // bytes.
        assertEquals(centreOf(R.drawable.basic_5), centre(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }

    @Test
    public void tellAFriendSharesTextFromHomeAndGallery() {
        HomeActivity home = startHome();
        home.findViewById(R.id.btn_tell).performClick();
        // Home shares empty text, while the gallery's button shares the download message.
        assertSharedText("", shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.ll_basic).performClick();
        EmjoiGalleryActivity gallery = follow(home, EmjoiGalleryActivity.class);
        gallery.findViewById(R.id.btn_tell).performClick();
        assertSharedText("Download EmojiParty and Have fun", shadowOf(gallery).getNextStartedActivity());
    }

    private static void assertSharedText(String text, Intent chooser) {
        // A chooser carries the wrapped send intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsVersionAndLeadsToEmailStoreAndPolicy() {
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_basic).performClick();
        EmjoiGalleryActivity gallery = follow(home, EmjoiGalleryActivity.class);
        // The gallery's About row must also lead to AboutActivity.
        gallery.findViewById(R.id.ll_about).performClick();
        follow(gallery, AboutActivity.class);

        // Back on home, whose gallery intent follow has already taken.
        home.findViewById(R.id.ll_about).performClick();
        AboutActivity about = follow(home, AboutActivity.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // rows, actions and uris are aligned by index: each row must start that action with that
        // URI.
        int[] rows = {R.id.rl_requestFeature, R.id.rl_contactUs, R.id.rl_rateus, R.id.rl_policy};
        String[] actions = {Intent.ACTION_SENDTO, Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        String[] uris = {"mailto:info@mail.example", "mailto:info@mail.example",
                "market://details?id=com.ixlefen.party", "https://privacy.example/policy"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(actions[i], intent.getAction());
            assertEquals(uris[i], intent.getDataString());
        }
        // Each row started exactly one intent, so none are left over.
        assertTrue(shadowOf(about).peekNextStartedActivity() == null);
    }
}
