/*
 * Checks the export reached from the list screen's settings button. With the storage permission,
 * history goes to history.xls or history.txt and favourites go to favorites.txt in the
 * PocketTranslator folder. An existing file is replaced only after the positive answer. Without
 * the permission, PermissionActivity is started and no file is written.
 */
package com.belvatix.pockettranslator;

import static com.belvatix.pockettranslator.HistoryTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jxl.Workbook;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExportTest extends AppTestBase {
    /**
     * Must be the same folder AppUtil exports to.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "PocketTranslator");

    AlertDialog export(int item) {
        view(R.id.btnSetting).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // There are two choices: item 0 writes the .xls file and item 1 writes the text file.
        assertEquals(2, options.getListView().getCount());
        shadowOf(options).clickOnItem(item);
        idle();
        // Returns whichever dialog is now latest, which is the overwrite question when the file
        // already existed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    List<String> lines(String name) throws Exception {
        return Files.readAllLines(new File(folder, name).toPath(), StandardCharsets.UTF_8);
    }

    void seed(boolean granted) {
        // apple is a favourite and banana is not. banana has the higher id, so it is listed first.
        word(1, "apple", "사과", 1, 1);
        word(2, "banana", "바나나", 1, 0);
        if (granted) {
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void historyIsWrittenAsExcelAndText() throws Exception {
        seed(true);
        openTab(R.id.tabHistory);
        export(0);
        Workbook book = Workbook.getWorkbook(new File(folder, "history.xls"));
        assertEquals("banana", book.getSheet("history").getCell(0, 0).getContents());
        assertEquals("사과", book.getSheet("history").getCell(1, 1).getContents());
        export(1);
        assertEquals(List.of("banana\t바나나", "apple\t사과"), lines("history.txt"));
    }

    @Test
    public void favouritesAreWrittenToTheirOwnFile() throws Exception {
        seed(true);
        openTab(R.id.tabFavorites);
        export(1);
        assertEquals(List.of("apple\t사과"), lines("favorites.txt"));
        assertFalse(new File(folder, "history.txt").exists());
    }

    @Test
    public void anExistingFileIsOverwrittenOnlyOnYes() throws Exception {
        seed(true);
        folder.mkdirs();
        // The existing file makes each export below ask before writing.
        Files.writeString(new File(folder, "history.txt").toPath(), "old\n");
        openTab(R.id.tabHistory);
        // The negative answer keeps the old content, and the positive answer below writes the
        // rows.
        export(1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("old"), lines("history.txt"));
        export(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("banana\t바나나", "apple\t사과"), lines("history.txt"));
    }

    @Test
    public void withoutThePermissionThePermissionScreenOpensAndNothingIsWritten() {
        seed(false);
        openTab(R.id.tabHistory);
        export(0);
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Without the permission the export stops before the file is created.
        assertFalse(new File(folder, "history.xls").exists());
    }
}
