/*
 * Runs a two-sided translation conversation: the user picks source and target languages, then adds
 * lines by voice or by typing from either side. Each line goes into talks, shown through
 * talkAdapter, and a TranslateTask sends its text to the Google translation web API, filling in
 * the translation when the reply arrives. Input from the right side swaps sourceLang and
 * targetLang around the task's creation so that line translates the other way. Leaving through
 * back saves the conversation as a HistoryWord through saveWord. A jsonString extra instead opens
 * a stored conversation, with the control bar hidden, and the favorite box, delete and font size
 * menu act on it.
 */
package com.belvatix.pockettranslator.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtil;
import app.talk.TalkLine;
import app.history.TalkAdapter;

import com.belvatix.pockettranslator.MainActivity;
import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.a0;
import d.a.m;
import d.a.w;
import d.a.x;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public Spinner sourceSpinner;
    public Spinner targetSpinner;

    /**
     * Replaced by codes from sp_lang_code whenever a spinner reports a selection.
     */
    public String sourceLang = "en", targetLang = "ko";

    public ListView listView;
    public ArrayList<TalkLine> talks;
    /**
     * Set by onClick: 1 for the left buttons, 2 for the right ones, 0 until a button is pressed.
     * Each new TalkLine is built with it, and 2 makes the input translate from targetLang to
     * sourceLang.
     */
    public int inputType = 0;
    public TextToSpeech tts;
    /**
     * Voice requests go out with this code, but onActivityResult treats every code other than 100
     * and 200 as a speech result.
     */
    public int speech_requestCode = 1010;
    public ArrayList<String> speechResults;
    public String selectedSpeech;

    public TalkAdapter talkAdapter;
    public m realm = m.i();
    public int fontSize, sortOrder;
    public String[] fontSizeItems;
    /**
     * fromHistory is set when a jsonString extra brings in a stored conversation; favor then
     * starts from the isFavor extra, otherwise from the checkbox, and saveWord stores it as
     * checked.
     */
    public boolean fromHistory = false, favor;

    public x<HistoryWord> historyResults;
    public String jsonString;
    public String sortField;
    public a0 sortDirection;
    /**
     * Indexed by the sortOrder read in onCreate, so the stored sort preference must be 0, 1 or 2.
     */
    public String[] sortFields = {"_id", "spelling", "refer_count"};

    /**
     * Translates one string on a background thread with the outer sourceLang and targetLang as
     * they are when the task is made. The result is the translated text, or null on any I/O,
     * parse or error reply; it becomes the line's tagTalk on the UI thread.
     */
    public class TranslateTask extends AsyncTask {
        public String sourceText = "Original English String";
        public String translation;
        public TalkLine line;
        public String fromLang = sourceLang, toLang = targetLang;

        public TranslateTask(TalkLine line) {
            this.line = line;
        }

        @Override
        public void onPostExecute(Object result) {
            // A null result leaves tagTalk null; notifying the adapter redraws the row with
            // whatever text arrived.
            line.tagTalk = (String) result;
            talkAdapter.notifyDataSetChanged();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Only the first string of the params array is translated.
            sourceText = ((String[]) params)[0];
            StringBuilder stringBuilder = new StringBuilder();
            InputStream is;
            String response;
            try {
                String encodedText = URLEncoder.encode(sourceText, "UTF-8");

                String source = "&source=" + fromLang;
                // The text is URL-encoded as UTF-8 before it goes into the q parameter, so "hello
                // world" is sent as "hello+world"; source and target carry the language codes the
                // task captured.
                String urlstr = "https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY" + source +  "&target=" + toLang + "&q=" + encodedText;
                URL url = new URL(urlstr);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                int responseCode = urlConnection.getResponseCode();
                // A non-200 reply is still read, from the error stream, so its JSON body can be
                // checked and logged below.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    is = urlConnection.getInputStream();
                } else {
                    is = urlConnection.getErrorStream();
                }
                // An error reply with no body has no stream.
                if (is == null) {
                    return null;
                }
                InputStreamReader streamReader = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(streamReader);
                while ((response = br.readLine()) != null) {
                    stringBuilder.append(response);
                }
                br.close();
                urlConnection.disconnect();
                Log.d("DJ", "JSON = "+stringBuilder.toString());
                try {
                    JsonElement jsonElement = new JsonParser().parse(stringBuilder.toString());

                    // A translation is taken only from an object with no "error" member, at
                    // data.translations[0].translatedText; an error object or a reply that is not
                    // an object falls through and returns null.
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        JsonElement errorObject = jsonObject.get("error");
                        if (errorObject == null) {
                            JsonElement data = jsonObject.get("data");
                            JsonElement translations = data.getAsJsonObject().get("translations");
                            JsonElement firstTranslation = translations.getAsJsonArray().get(0);
                            translation = firstTranslation.getAsJsonObject().get("translatedText").getAsString();
                            // Undoes the two HTML entities the service returns for apostrophes and
                            // double quotes, e.g. "it&#39;s" becomes "it's".
                            return translation.replaceAll("&#39;", "'").replaceAll("&quot;", "\"");
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

                // Reached only when no translation was returned; a body that came with a non-200
                // code is logged under the TanslatorTask tag.
                switch (urlConnection.getResponseCode()) {
                    case HttpsURLConnection.HTTP_OK:
                        break;
                    default:
                        Log.e("TanslatorTask", stringBuilder.toString());
                        break;
                };
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Keys the saved record on the first line: talks[0] gives spelling, meaning and locales, while
     * saveWord stores every line through talksToJson. Nothing is saved for an empty list or for a
     * conversation opened from history.
     */
    public final void finishAfterSaving() {
        if (talks.size() > 0) {
            if (!fromHistory) {
                saveWord(talks.get(0).socTalk, talks.get(0).tagTalk, talks.get(0).socLocale, talks.get(0).tagLocale);
            }
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result_data) {
        // Codes 100 and 200 come from the spinners' touch listeners: the position picked in
        // SelectLanguageActivity moves the matching spinner, whose listener then updates the
        // language code and stores the position. Any other code, or a null result_data, goes to
        // the speech branch.
        if (requestCode == 100 && result_data != null) {
            int pos = result_data.getIntExtra("selectPosition", 0);
            sourceSpinner.setSelection(pos);
        } else if (requestCode == 200 && result_data != null) {
            int pos = result_data.getIntExtra("selectPosition", 0);
            targetSpinner.setSelection(pos);
        } else {
            /** 텍스트 결과를 받아올 ArrayList */
            speechResults = null;
            try {
                // A null result_data makes this call throw; the catch leaves speechResults null
                // and no dialog is shown.
                speechResults = result_data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 결과가 담겨있는 String[] 생성 !!!
            if (speechResults != null) {
                selectedSpeech = null;
                String[] items = new String[speechResults.size()];
                for (int i = 0; i < items.length; i++) {
                    speechResults.toArray(items);
                }

                // Candidates are listed with the first one preselected; the confirm button turns
                // the pick into a new TalkLine.
                AlertDialog alertDialog = new AlertDialog.Builder(ConversationActivity.this)
                        .setTitle(getString(R.string.msg_select))
                        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Only a tap sets selectedSpeech, so the preselected first entry
                                // is not recorded here.
                                selectedSpeech = speechResults.get(whichButton);
                            }
                        }).setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int whichButton) {
                                // Confirming without a tap falls back to the first candidate,
                                // matching the preselection.
                                if (selectedSpeech == null) {
                                    selectedSpeech = speechResults.get(0);
                                }
                                TalkLine talkLine = new TalkLine(inputType);
                                talkLine.socTalk = selectedSpeech;
                                // A right-side line is spoken in targetLang, so the languages are
                                // swapped while the task is created and the locales recorded. With
                                // en and ko, the task translates ko to en, socLocale is ko and
                                // tagLocale en, and the fields go back to en and ko below.
                                if (inputType == 2) {
                                    String temp = sourceLang;
                                    sourceLang = targetLang;
                                    targetLang = temp;
                                }
                                // The task takes the languages now, so the swap back below
                                // may follow at once; tagTalk comes when it is done.
                                new ConversationActivity.TranslateTask(talkLine).execute(new String[]{selectedSpeech});
                                talkLine.socLocale = sourceLang;
                                talkLine.tagLocale = targetLang;

                                if (inputType == 2) {
                                    String temp = sourceLang;
                                    sourceLang = targetLang;
                                    targetLang = temp;
                                }

                                talks.add(talkLine);
                                talkAdapter.notifyDataSetChanged();
                                // Moves the list to its end so the new line is in view.
                                int position = talks.size();
                                listView.setSelection(position);
                                // Cleared so the next dialog starts without a stale pick.
                                selectedSpeech = null;
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .create();
                alertDialog.show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        finishAfterSaving();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        boolean speech = false;
        // Each voice case falls through to its keyboard case, so both buttons on a side set the
        // same inputType, and speech alone decides between recognition and typing. An id not
        // listed leaves inputType as it was and opens the typing dialog.
        switch (view.getId()) {
            case R.id.btnLeftVoice:
                speech = true;
            case R.id.btnLeftKeyboard:
                inputType = 1;
                break;
            case R.id.btnRightVoice:
                speech = true;
            case R.id.btnRightKeyboard:
                inputType = 2;
                break;

        }

        if (speech) {
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            // The recognizer listens in the language of the pressed side: sourceLang for the left,
            // targetLang for the right.
            String lang = inputType == 1 ? sourceLang : targetLang;
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.msg_tellme));

            startActivityForResult(i, speech_requestCode);
        } else {

            // The dialog must be shown before findViewById, because its content views exist only
            // after show inflates them.
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(R.layout.popup_edit_contents)
                    .create();
            Window window = dialog.getWindow();
            // Keeps the soft keyboard up as soon as the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();

            final EditTextForDone editText = (EditTextForDone)dialog.findViewById(R.id.edit_contents);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                    // The Done action and the button both submit through submitTypedText, which
                    // keeps the dialog open on empty text.
                    if (action == EditorInfo.IME_ACTION_DONE) {
                        submitTypedText(ConversationActivity.this, editText, dialog);
                        return true;
                    }
                    return false;
                }
            });
            Button btn = (Button)dialog.findViewById(R.id.btn_contents);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitTypedText(ConversationActivity.this, editText, dialog);
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        // The TextToSpeech instance comes from MainActivity's app context and is handed to
        // TalkAdapter below.
        MainActivity app = (MainActivity)MainActivity.getAppContext();
        tts = app.tts;

        Intent intent = getIntent();
        jsonString = intent.getStringExtra("jsonString");

        sourceSpinner = (Spinner) findViewById(R.id.spLangSource);
        targetSpinner = (Spinner) findViewById(R.id.spLangTarget);

        final String[] sourceArray = getResources().getStringArray(R.array.sp_lang_name_title);
        fontSizeItems = getResources().getStringArray(R.array.fontsize_array);
        // fontSize starts from the stored FONT_SIZE_SETTING, or 5 when none is stored, and
        // showFontSizeDialog preselects that index.
        fontSize = getSharedPreferences("offdict_pref", Context.MODE_PRIVATE).getInt("FONT_SIZE_SETTING", 5);

        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, sourceArray);
        sourceSpinner.setAdapter(sourceAdapter);

        // Both spinners show the same name list, and its positions must line up with sp_lang_code,
        // which the selection listeners index by position.
        final String[] targetArray = getResources().getStringArray(R.array.sp_lang_name_title);

        ArrayAdapter<String> targetAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, targetArray);
        targetSpinner.setAdapter(targetAdapter);

        int sourcePosition = getSharedPreferences("offdict_pref", Context.MODE_PRIVATE).getInt("TRANSLATE_LANG_SOURCE", 6);
        sourceSpinner.setSelection(sourcePosition);

        int targetPosition = getSharedPreferences("offdict_pref", MODE_PRIVATE).getInt("TRANSLATE_LANG_TARGET", 14);
        targetSpinner.setSelection(targetPosition);

        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] langCodeArray = getResources().getStringArray(R.array.sp_lang_code);

                // The spinner position picks the code at the same index, and the position is
                // passed to AppUtil.putInt under TRANSLATE_LANG_SOURCE, the key read above.
                sourceLang = langCodeArray[position];
                AppUtil.putInt(ConversationActivity.this, "TRANSLATE_LANG_SOURCE", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returning true for every touch keeps the touch from reaching the spinner itself; lifting
        // the finger opens SelectLanguageActivity instead, with type 0 here and 1 for the target,
        // and the answer returns through onActivityResult.
        sourceSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touch
                    Intent intent = new Intent(ConversationActivity.this, SelectLanguageActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 100);
                }
                return true;
            }
        });
        targetSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // touch
                    Intent intent = new Intent(ConversationActivity.this, SelectLanguageActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 200);
                }
                return true;
            }
        });
        targetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] langCodeArray = getResources().getStringArray(R.array.sp_lang_code);

                // Same mapping as the source spinner, passed on under TRANSLATE_LANG_TARGET.
                targetLang = langCodeArray[position];
                AppUtil.putInt(ConversationActivity.this, "TRANSLATE_LANG_TARGET", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ImageButton btnLeftKeyboard = (ImageButton)findViewById(R.id.btnLeftKeyboard);
        btnLeftKeyboard.setOnClickListener(this);
        ImageButton btnRightKeyboard = (ImageButton)findViewById(R.id.btnRightKeyboard);
        btnRightKeyboard.setOnClickListener(this);

        ImageButton btnLeftVoice = (ImageButton)findViewById(R.id.btnLeftVoice);
        btnLeftVoice.setOnClickListener(this);
        ImageButton btnRightVoice = (ImageButton)findViewById(R.id.btnRightVoice);
        btnRightVoice.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        talks = new ArrayList<>();

        // Each array element, in the format talksToJson writes, becomes a TalkLine, and the
        // record's talkType replaces the 1 given to the constructor.
        if (jsonString != null) {
            favor = getIntent().getBooleanExtra("isFavor", false);
            fromHistory = true;
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonString);
                Log.d("DJ", jsonArray.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int i=0; i<jsonArray.length(); i++) {
                TalkLine talkLine = new TalkLine(1);
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    talkLine.socTalk = jsonObject.getString("socTalk");
                    talkLine.tagTalk = jsonObject.getString("tagTalk");
                    talkLine.socLocale = jsonObject.getString("socLocale");
                    talkLine.tagLocale = jsonObject.getString("tagLocale");
                    talkLine.talkType = jsonObject.getInt("talkType");
                    // Added only after all five keys are read, so an element missing any of them
                    // is left out.
                    talks.add(talkLine);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // The _id extra, or -1 when absent, goes to TalkAdapter; the favorite box and the delete
        // menu read it back as talkAdapter.conversationId.
        talkAdapter = new TalkAdapter(this, talks, tts, realm, getIntent().getLongExtra("_id", -1));
        listView.setAdapter(talkAdapter);

        View btnBack = (View)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAfterSaving();
            }
        });

        if (fromHistory) {
            findViewById(R.id.controlBar).setVisibility(View.GONE);
        }

        if (fromHistory) {
            TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.title_history));
        }

        CheckBox chkFavor = (CheckBox)findViewById(R.id.chkFavor);
        chkFavor.setChecked(favor);
        chkFavor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // From history, the stored record with this conversation's _id is updated at once.
                // Otherwise the flag is only kept until saveWord.
                if (jsonString != null) {
                    try {
                        realm.a();
                        realm.b();
                        w<HistoryWord> results = new w<>(realm, HistoryWord.class);
                        results.a("_id", talkAdapter.conversationId);
                        HistoryWord historyWord = results.b();
                        historyWord.setChecked(checked ? 1 : 0);

                        // favor is not changed in this branch, so it still holds the isFavor
                        // extra; when it is true, historyResults is rebuilt through the checked
                        // branch of queryHistory.
                        if (ConversationActivity.this.favor) {
                            historyResults = queryHistory(ConversationActivity.this, ConversationActivity.this.favor);
                        }

                        realm.d();

                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.d();
                    }
                } else {
                    ConversationActivity.this.favor = checked;
                }
            }
        });

        final View btnMore = (View)findViewById(R.id.btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popupMenu = new PopupMenu(ConversationActivity.this, v);
                // The listener field is set directly so onMenuItemClick receives the pick, and the
                // popup held by the menu is shown.
                popupMenu.mMenuItemClickListener = ConversationActivity.this;
                popupMenu.inflate(R.menu.actions_convers);
                popupMenu.mPopup.show();
            }
        });

        // The sort preference key depends on the mode: sortOrder 1 sorts spelling ascending, 0
        // sorts _id descending and 2 sorts refer_count descending.
        String key = fromHistory ? "SORT_ORDER_HISTORY" : "SORT_ORDER_FAVOR";
        sortOrder = getSharedPreferences("offdict_pref", MODE_PRIVATE).getInt(key, 0);
        sortField = sortFields[sortOrder];
        sortDirection = sortOrder == 1 ? a0.ASCENDING : a0.DESCENDING;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_delete:
                if (fromHistory) {
                    // -1 is the value passed when there was no _id extra.
                    long _id = talkAdapter.conversationId;

                    if (_id != -1) {
                        // Finishing waits for the callback handed to realm.a, which also sets
                        // RESULT_OK for the caller; the other paths finish with no result set.
                        realm.a(new m.a_2() {
                            @Override
                            public void a(m realm) {
                                realm.b();
                                w<HistoryWord> results = new w<>(realm, HistoryWord.class);
                                results.a("_id", Long.valueOf(_id));
                                results.a().a();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    // finish is called directly rather than finishAfterSaving, so a new
                    // conversation is closed without being saved.
                    finish();
                }
                return true;

            case R.id.menu_font_size:
                showFontSizeDialog();
                return true;

            default:
                return false;
        }
    }

    public void showFontSizeDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A tap on an item reports its index as id, so the fourth item gives 3; it becomes
                // fontSize at once, is stored, and the rows are redrawn. The single button is
                // registered as negative, so it closes the dialog.
                switch (id) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        fontSize = id;
                        AppUtil.putInt(ConversationActivity.this, "FONT_SIZE_SETTING", fontSize);
                        talkAdapter.notifyDataSetChanged();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The current fontSize is preselected, so it must be a valid index into fontsize_array.
        builder.setTitle(getResources().getString(R.string.dialog_fontsize))
                .setSingleChoiceItems(fontSizeItems, fontSize, dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.alert_confirm), dialogClickListener)
                .show();
    }

    /**
     * The Done key and the dialog button both go through here, so typed text is handled one way.
     */
    public static void submitTypedText(ConversationActivity conversationActivity, EditTextForDone editText, Dialog dialog) {
        conversationActivity.saveTypedText(editText, dialog);
    }

    /**
     * Both branches pass sortField and sortDirection as set in onCreate; the checked branch also
     * passes the field "checked" with 1.
     */
    public static x queryHistory(ConversationActivity conversationActivity, boolean checked) {
        x<HistoryWord> queryResult;

        if (!checked) {
            m realm = conversationActivity.realm;
            realm.b();
            w<HistoryWord> query = new w<>(realm, HistoryWord.class);
            query.a(conversationActivity.sortField, conversationActivity.sortDirection);
            queryResult = query.a();
        } else {
            m realm = conversationActivity.realm;
            realm.b();
            w<HistoryWord> query = new w<>(realm, HistoryWord.class);
            query.a("checked", Integer.valueOf(1));
            query.a(conversationActivity.sortField, conversationActivity.sortDirection);
            queryResult = query.a();
        }

        return queryResult;
    }

    public final void saveTypedText(EditTextForDone editText, Dialog dialog) {
        String typedText = editText.getText().toString();

        // Empty input only shows a hint, and the dialog stays open for another try.
        if (typedText.length() == 0) {
            Toast.makeText(ConversationActivity.this, getString(R.string.msg_input_plz), 500).show();
            return;
        }

        TalkLine talkLine = new TalkLine(inputType);

        // socTalk holds the typed text for either side; the right side swaps languages around the
        // task as the speech path does, so en and ko give a ko to en task with socLocale ko and
        // tagLocale en.
        if (inputType == 1) {
            talkLine.socTalk = typedText;
        } else if (inputType == 2) {
            String temp = sourceLang;
            sourceLang = targetLang;
            targetLang = temp;
        }

        talkLine.socTalk = typedText;
        talkLine.socLocale = sourceLang;

        // The translation comes later, without blocking. A null result leaves tagTalk null.
        new ConversationActivity.TranslateTask(talkLine).execute(new String[]{typedText});
        // Set after the task is made but while the swap is still in effect, so the locales match
        // the direction the task translates.
        talkLine.socLocale = sourceLang;
        talkLine.tagLocale = targetLang;

        talkLine.tagLocale = targetLang;
        if (inputType == 2) {
            String temp = sourceLang;
            sourceLang = targetLang;
            targetLang = temp;
        }

        // The line is added at once, and its tagTalk stays null until onPostExecute fills it.
        talks.add(talkLine);
        talkAdapter.notifyDataSetChanged();
        int position = talks.size();
        listView.setSelection(position);
        dialog.dismiss();
    }

    public String talksToJson() {
        // Writes one object per line with the five keys onCreate reads back. JSONObject.put with a
        // null value removes the key, so a line whose tagTalk is still null has no tagTalk entry.
        // A JSONException ends the loop and returns the lines written so far.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i=0; i<talks.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("socTalk", talks.get(i).socTalk);
                jsonObject.put("tagTalk", talks.get(i).tagTalk);
                jsonObject.put("socLocale", talks.get(i).socLocale);
                jsonObject.put("tagLocale", talks.get(i).tagLocale);
                jsonObject.put("talkType", talks.get(i).talkType);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    public HistoryWord saveWord(String spelling, String meaning, String socLocale, String tagLocale) {

        realm.a();

        int refer_count = 0;
        // A record with the same spelling is looked up, its refer_count kept and the record
        // deleted so the new one replaces it; if any of that throws, refer_count stays 0.
        try {
            realm.b();
            w<HistoryWord> results = new w<>(realm, HistoryWord.class);
            results.a("spelling", spelling);
            HistoryWord historyWord = results.b();
            refer_count = historyWord.getRefer_count();
            historyWord.deleteFromRealm();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The new id is one above the returned maximum _id, or 0 when that is null: a maximum of 7
        // gives the record 8.
        long id = 0;
        realm.b();
        Number maxId = new w<>(realm, HistoryWord.class).a("_id");

        if (maxId != null) {
            id = maxId.intValue() + 1;
        }
        HistoryWord historyWord = realm.a(HistoryWord.class, Long.valueOf(id));
        // A repeated spelling counts up: a previous refer_count of 2 is saved as 3, and a first
        // save as 1.
        historyWord.setRefer_count(refer_count + 1);
        historyWord.setIsConvers(true);
        historyWord.setSpelling(spelling);
        historyWord.setSocLocale(socLocale);
        historyWord.setTagLocale(tagLocale);
        historyWord.setMeaning(meaning);
        // The whole conversation is stored as JSON, which onCreate parses when the record is
        // opened from history, and checked mirrors favor as 1 or 0.
        historyWord.setConversation(talksToJson());
        historyWord.setChecked(favor ? 1 : 0);
        realm.d();

        return historyWord;
    }
}
