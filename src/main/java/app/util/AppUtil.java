/*
 * Keeps small settings in one private SharedPreferences file and writes word rows into a folder on
 * external storage. Integers are stored directly. String lists are round-tripped through a JSON
 * array string, so a key should be written with putList and read with getList. exportWords first
 * looks for an existing file. If one exists and no confirmation was given, it shows an overwrite
 * dialog whose buttons get a ConfirmAction built from the same arguments, then returns without
 * writing. Otherwise it writes the rows as a jxl .xls sheet or as UTF-8 tab-separated text.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.dialog.ConfirmAction;
import app.dialog.NegativeClickListener;
import app.dialog.PositiveClickListener;

import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's stored settings (in "offdict_pref") and the export of word lists to files.
 */
public class AppUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("offdict_pref", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but a getInt right after already sees the new
        // value in memory.
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A stored list of names, empty when none is stored; the caller may change it.
     */
    public static List<String> getList(Context context, String key) {
        // A missing key parses the default "[]" into an empty list. A stored value that is not a
        // JSON array is logged and also yields an empty list.
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void putList(Context context, String key, ArrayList<String> list) {
        // The list is stored as one JSON array string, for example [a, b] becomes ["a","b"], and
        // getList reads it back in the same order.
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    /**
     * Puts text in place of "%%" in the template.
     */
    public static String fillTemplate(String text, String template) {
        // Every occurrence is replaced. For example, text "cat" into "Look up %% or %%" gives
        // "Look up cat or cat". A template without "%%" comes back unchanged.
        return template.replace("%%", text);
    }

    private static File exportFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PocketTranslator");
    }

    public static void makeExportFolder(Context context) {
        // Parent folders are created as needed, and an existing folder makes this a no-op.
        exportFolder().mkdirs();
    }

    public static void exportWords(Context context, x rows, String fileName, int type, boolean flag, String sheetName) {
        // The delegate takes type before fileName, the reverse of this overload. confirmed starts
        // false, so an existing file always triggers the question.
        exportWords(context, rows, type, fileName, flag, false, sheetName);
    }

    /**
     * Writes one line a row, spelling and meaning: type 0 as an Excel sheet named sheetName, type 1 as text.
     * An existing file is replaced only once confirmed; until then the user is asked.
     */
    public static void exportWords(Context context, x rows, int type, String fileName, boolean flag, boolean confirmed, String sheetName) {
        // The name is resolved inside the export folder, for example "history.txt" becomes
        // PocketTranslator/history.txt on external storage.
        File file = new File(exportFolder(), fileName);
        // Nothing is written on this path. The file is replaced only by a later call with
        // confirmed set to true.
        if (file.exists() && !confirmed) {
            ConfirmAction action = new ConfirmAction(context, rows, type, fileName, flag, sheetName);
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.msg_overwrite, fileName))
                    .setPositiveButton(context.getString(R.string.dialog_ok), new PositiveClickListener(action))
                    .setNegativeButton(context.getString(R.string.dialog_cancel), new NegativeClickListener(action))
                    .show();
            return;
        }
        try {
            // Any type other than 0 takes the text branch.
            if (type == 0) {
                WritableWorkbook workbook = Workbook.createWorkbook(file);
                // Row i of rows fills sheet row i, with the spelling in column 0 and the meaning
                // in column 1.
                WritableSheet sheet = workbook.createSheet(sheetName, 0);
                for (int i = 0; i < rows.size(); i++) {
                    HistoryWord word = (HistoryWord) rows.get(i);
                    sheet.addCell(new Label(0, i, word.getSpelling()));
                    sheet.addCell(new Label(1, i, word.getMeaning()));
                }
                // write() must come before close(), or the sheet contents never reach the file.
                workbook.write();
                workbook.close();
            } else {
                // UTF-8 is explicit so that non-Latin meanings survive whatever the platform
                // default is.
                Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                for (int i = 0; i < rows.size(); i++) {
                    HistoryWord word = (HistoryWord) rows.get(i);
                    // A tab or newline inside a spelling or meaning would break the
                    // one-line-per-row layout.
                    writer.write(word.getSpelling() + "\t" + word.getMeaning() + "\n");
                }
                writer.close();
            }
        } catch (Exception e) {
            // Failures are only logged, and the caller is not told.
            e.printStackTrace();
        }
    }
}
