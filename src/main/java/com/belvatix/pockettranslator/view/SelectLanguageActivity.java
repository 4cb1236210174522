/*
 * Lists the names from R.array.sp_lang_name_title and finishes with RESULT_OK and the tapped index
 * under "selectPosition". The caller maps that index back through the same array order.
 */
package com.belvatix.pockettranslator.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvatix.pockettranslator.R;

/**
 * Lists the languages; the tapped position goes back to the caller as "selectPosition".
 */
public class SelectLanguageActivity extends Activity implements AdapterView.OnItemClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        ListView listView = (ListView) findViewById(R.id.listLanguage);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_textview, getResources().getStringArray(R.array.sp_lang_name_title)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the index into the string array, so tapping the third name returns 2.
        // Backing out without a tap leaves the default canceled result.
        setResult(RESULT_OK, new Intent().putExtra("selectPosition", position));
        finish();
    }
}
