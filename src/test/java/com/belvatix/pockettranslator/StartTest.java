/*
 * Checks two things: MainActivity starts with TranslateFragment in R.id.content, and each tab puts
 * the expected fragment there. History and favorites share HistoryListFragment and differ only in
 * listType, 1 and 2. The class runs with native graphics, so saveScreen can draw the real decor
 * view into a bitmap.
 */
package com.belvatix.pockettranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.conversation.HistoryListFragment;
import app.conversation.SettingFragment;
import app.conversation.TranslateFragment;
import app.conversation.VoiceTalkFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity opens on the translate tab and its tab bar reaches every screen. Also saves the screen to
 * target/screen.png (the README's start command runs this class).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {
    @Test
    public void opensOnTranslateAndTabsReachEveryScreen() throws Exception {
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof TranslateFragment);
        assertNotNull(view(R.id.edtContent));
        // The picture is taken before any tab switch, so it shows the start screen.
        saveScreen("screen.png");

        openTab(R.id.tabConversation);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof VoiceTalkFragment);
        openTab(R.id.tabHistory);
        // One fragment class serves both history and favorites, so the class alone can't tell them
        // apart; listType is the check.
        assertEquals(1, ((HistoryListFragment) main.getFragmentManager().findFragmentById(R.id.content)).listType);
        openTab(R.id.tabFavorites);
        assertEquals(2, ((HistoryListFragment) main.getFragmentManager().findFragmentById(R.id.content)).listType);
        openTab(R.id.tabSettings);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof SettingFragment);
    }

    public void saveScreen(String name) throws Exception {
        View root = main.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream doesn't create the target folder, so it must already exist.
        // try-with-resources closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
