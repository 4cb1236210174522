/*
 * List adapter for one conversation, where each TalkLine shows its source and target text in a
 * layout chosen by talkType. Tapping a text speaks it through the shared TextToSpeech. A more
 * button stores the line, the tapped side and the position, then opens a popup whose items show
 * full screen, copy, share, speak or delete. Deleting a line rewrites the stored HistoryWord: the
 * old row's refer count and favourite mark move to a new row at the next _id. That row's
 * conversation field holds the remaining lines as JSON, and conversationId follows it.
 */
package app.history;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtil;

import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.view.FullScreenActivity2;

import app.talk.TalkLine;

import d.a.m;
import d.a.w;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkAdapter extends BaseAdapter implements PopupMenu.OnMenuItemClickListener {

    public ArrayList<TalkLine> lines;
    public Context context;
    public TextToSpeech tts;
    public m realm;
    /**
     * _id of the stored conversation row. A delete that rewrites the row moves it to the new _id.
     */
    public Long conversationId;
    /**
     * selectedLine, showTag and selectedPosition are set by a more button before its popup opens
     * and are read when an item is picked; showTag true means the target side.
     */
    public TalkLine selectedLine;
    public boolean showTag;
    public int selectedPosition;
    public int speedIndex;
    public int fontSizeIndex;
    /**
     * Speech rates indexed by the SPEED_SETTING value; the default 2 gives 1.0, and the stored
     * index must be 0 to 4.
     */
    public float[] speedRates = {0.75f, 0.85f, 1.0f, 1.5f, 1.75f};
    /**
     * Text sizes in dp indexed by FONT_SIZE_SETTING; the default 5 gives 20, valid indices are 0
     * to 6, and lower indices are larger.
     */
    public float[] fontSizes = {40f, 36f, 32f, 28f, 24f, 20f, 16};

    public TalkAdapter(Context context, ArrayList<TalkLine> lines, TextToSpeech tts, m realm, Long conversId) {
        this.context = context;
        this.lines = lines;
        this.tts = tts;
        this.realm = realm;
        conversationId = conversId;
    }

    public void showTalkMenu(View v, boolean showTag, TalkLine line) {
        selectedLine = line;
        this.showTag = showTag;

        PopupMenu popupMenu = new PopupMenu(context, v);

        // The adapter itself receives the item clicks, in onMenuItemClick.
        popupMenu.mMenuItemClickListener = this;
        popupMenu.inflate(R.menu.actions_talk);
        popupMenu.mPopup.show();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns talkType, which must stay below this count; types 1 and 2 both
        // fit, so recycled views come back only for lines of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return lines.get(position).talkType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TalkLine line = lines.get(position);
        int type = lines.get(position).talkType;
        TalkViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // talkType must be 1 or 2, the only types with a layout here, or convertView stays
            // null for the lookups below.
            switch (type) {
                case 1:
                    convertView = inflater.inflate(R.layout.line_talk_type1, parent, false);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.line_talk_type2, parent, false);
                    break;
            }

            holder = new TalkViewHolder();
            holder.socText = (TextView) convertView.findViewById(R.id.tvSocTalk);
            holder.tagText = (TextView) convertView.findViewById(R.id.tvTagTalk);
            holder.moreButtonSoc = (ImageButton) convertView.findViewById(R.id.btnMore1);
            holder.moreButtonTag = (ImageButton) convertView.findViewById(R.id.btnMore2);

            convertView.setTag(holder);
        } else {
            holder = (TalkViewHolder) convertView.getTag();
        }
        // Read on every bind, so a changed font setting applies as rows are redrawn.
        fontSizeIndex = AppUtil.getInt(context,
                "FONT_SIZE_SETTING",
                5);

        holder.socText.setText(line.socTalk);
        holder.socText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizes[fontSizeIndex]);
        holder.socText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                speak(line, false);

            }
        });

        holder.tagText.setText(line.tagTalk);
        holder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizes[fontSizeIndex]);
        holder.tagText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                speak(line, true);
            }
        });

        // The position comes from this bind and is stored right after the popup opens, before any
        // item can be picked.
        holder.moreButtonSoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showTalkMenu(view, false, line);
                selectedPosition = position;
            }
        });

        holder.moreButtonTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showTalkMenu(view, true, line);
                selectedPosition = position;
            }
        });

        return convertView;
    }

    public class TalkViewHolder {
        public TextView socText;
        public TextView tagText;
        public ImageButton moreButtonSoc;
        public ImageButton moreButtonTag;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_fullscreen:
                Intent fullScreenIntent = new Intent(context,
                        FullScreenActivity2.class);
                // showTag picks the target text, otherwise the source text; the same choice drives
                // copy, share and speak.
                fullScreenIntent.putExtra("text", showTag ? selectedLine.tagTalk
                        : selectedLine.socTalk);
                context.startActivity(fullScreenIntent);
                return true;
            case R.id.menu_copy:
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData
                        .newPlainText("",
                                showTag ? selectedLine.tagTalk : selectedLine.socTalk);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getString(R.string.msg_copy_complete), 500).show();
                return true;
            case R.id.menu_share:
                Intent sharingIntent = new Intent(
                        Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        showTag ? selectedLine.tagTalk : selectedLine.socTalk);
                sharingIntent = Intent.createChooser(
                        sharingIntent, context.getString(R.string.menu_share_item));
                context.startActivity(sharingIntent);
                return true;
            case R.id.menu_speak:
                speak(selectedLine, showTag);
                return true;
            case R.id.menu_delete:
                // Removes the line at the position stored by the last more-button tap and redraws
                // the list before the stored row is touched.
                lines.remove(selectedPosition);
                notifyDataSetChanged();
                if (lines.size() > 0) {
                    String spelling = lines.get(0).socTalk;
                    String meaning = lines.get(0).tagTalk;
                    String socLocale = lines.get(0).socLocale;
                    String tagLocale = lines.get(0).tagLocale;
                    realm.a();

                    int prevRefCount = 0;
                    int prevChecked = 0;

                    // If no row has this _id, the exception is caught and prevRefCount stays 0, so
                    // the new row starts at 1.
                    try {
                        realm.b();
                        w<HistoryWord> query = new w<>(realm, HistoryWord.class);
                        query.a("_id", conversationId);
                        HistoryWord prevRecord = query.b();
                        prevRefCount = prevRecord.getRefer_count();
                        prevChecked = prevRecord.getChecked();
                        // The old row is deleted so only the rewritten one remains; its count and
                        // mark were read first.
                        prevRecord.deleteFromRealm();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    long newId;
                    realm.b();
                    Number prevId = new w<>(realm, HistoryWord.class).a("_id");//최대값
                    // The new _id is one past the current maximum, e.g. 12 gives 13, or 0 with no
                    // rows left. conversationId moves to it so the next delete finds this row.
                    newId = prevId != null ? prevId.intValue() + 1 : 0;
                    HistoryWord newRecord = realm.a(HistoryWord.class, newId);
                    conversationId = newId;

                    newRecord.setRefer_count(prevRefCount + 1);
                    newRecord.setIsConvers(true);

                    newRecord.setSpelling(spelling);
                    newRecord.setSocLocale(socLocale);
                    newRecord.setTagLocale(tagLocale);
                    newRecord.setMeaning(meaning);

                    JSONArray array = new JSONArray();
                    try {
                        // Each line becomes an object with socTalk, tagTalk, socLocale, tagLocale
                        // and talkType, kept in list order. A JSONException ends the loop, and
                        // only the lines written so far are stored.
                        for (int i = 0; i < lines.size(); i++) {
                            JSONObject json = new JSONObject();
                            json.put("socTalk", lines.get(i).socTalk);
                            json.put("tagTalk", lines.get(i).tagTalk);
                            json.put("socLocale", lines.get(i).socLocale);
                            json.put("tagLocale", lines.get(i).tagLocale);
                            json.put("talkType", lines.get(i).talkType);
                            array.put(json);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    newRecord.setConversation(array.toString());
                    // The rewritten row keeps the old row's favourite mark.
                    newRecord.setChecked(prevChecked);

                    realm.d();
                } else {
                    // With no lines left nothing is rewritten; the callback works on the rows
                    // whose _id equals conversationId.
                    realm.a(new m.a_2() {
                        @Override
                        public void a(m realm) {
                            w<HistoryWord> query = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                            query.a("_id", conversationId);
                            query.a().a();
                        }
                    });
                }
                break;

        }
        return false;
    }

    /**
     * Toggles speech. If TTS is already speaking in the chosen side's language, it stops;
     * otherwise it sets that side's locale and speaks its text, with QUEUE_FLUSH dropping anything
     * queued. The check compares the current voice's language code with the line's locale string,
     * e.g. en with en. Any exception, including an out-of-range speed index, is printed and
     * nothing is spoken.
     */
    public void speak(TalkLine line, boolean isTagLang) {
        try {
            speedIndex = AppUtil.getInt(context, "SPEED_SETTING", 2);
            tts.setSpeechRate(speedRates[speedIndex]);

            if (tts.isSpeaking()
                    && tts.getVoice().getLocale().getLanguage().equals(
                    (isTagLang) ? line.tagLocale
                            : line.socLocale)) {
                tts.stop();
            } else {
                if (isTagLang) {
                    tts.setLanguage(new Locale(line.tagLocale));
                } else {
                    tts.setLanguage(new Locale(line.socLocale));
                }
                tts.speak((!isTagLang) ? line.socTalk : line.tagTalk,
                        TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
