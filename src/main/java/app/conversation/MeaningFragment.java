/*
 * Shows one word's spelling and meaning and lets the user hear either through the host activity's
 * TextToSpeech, open either full screen, mark the word as a favorite, or delete it from a popup
 * menu. onCreate reads the arguments and stored settings first. onCreateView then unwraps the word
 * from the "wordId" argument as a HistoryWord when isHistory is set, or otherwise as an RWord
 * whose HistoryWord is looked up by spelling. In both cases wordId ends up as that HistoryWord's
 * _id for the delete action, and the favorite checkbox writes the checked value of the HistoryWord
 * with the same spelling.
 */
package app.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.AppUtil;

import com.belvatix.pockettranslator.MainActivity;
import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.model.RWord;
import com.belvatix.pockettranslator.view.FullScreenActivity2;

import d.a.a0;
import d.a.m;
import d.a.w;
import d.a.x;

import java.util.Locale;

import org.parceler.Parcels;

public class MeaningFragment extends Fragment implements PopupMenu.OnMenuItemClickListener {
    public TextToSpeech tts;
    /**
     * Decides whether the "wordId" argument is unwrapped as a HistoryWord or as an RWord.
     */
    public boolean isHistory;
    public HistoryWord historyWord;
    public RWord rWord;
    public m realm;
    public long wordId;
    public boolean isFavor;
    /**
     * Set only when isHistory is false; it supplies the favorite state and _id for the RWord
     * shown.
     */
    public HistoryWord matchedWord;
    public String sortKey;
    public a0 sortDirection;
    public int sortIndex;
    public x<HistoryWord> wordResults;
    public String[] sortKeys;
    /**
     * Indexed by the stored speed position 0..4, e.g. position 2 speaks at rate 1.0.
     */
    public float[] speedRates = new float[] {0.75f, 0.85f, 1.0f, 1.50f, 1.75f};
    public int speedIndex;

    public MeaningFragment() {
        realm = m.i();
        // Stays -1 until onCreateView copies the shown word's _id.
        wordId = -1;
        isFavor = false;
        // Same order as in HistoryListFragment, so a stored sort position picks the same key in
        // both.
        sortKeys = new String[]{"_id", "spelling", "refer_count"};
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meaning, container, false);
        CheckBox chkFavor = (CheckBox)view.findViewById(R.id.chkFavor);

        if (isHistory) {
            // In this branch the arguments must carry a wrapped HistoryWord under "wordId".
            historyWord = Parcels.unwrap(getArguments().getParcelable("wordId"));
            ((TextView)view.findViewById(R.id.tvSpelling)).setText(historyWord.getSpelling());
            ((TextView)view.findViewById(R.id.tvMeaning)).setText(historyWord.getMeaning());
            chkFavor.setChecked(historyWord.getChecked() == 0 ? false : true);
            // In history mode the word's own checked value replaces the "isFavor" argument read in
            // onCreate.
            isFavor = historyWord.getChecked() == 0 ? false : true;
            historyWord.realmGet$spelling();
            wordId = historyWord.get_id();
        } else {
            rWord = Parcels.unwrap(getArguments().getParcelable("wordId"));
            ((TextView)view.findViewById(R.id.tvSpelling)).setText(rWord.getSpelling());
            ((TextView)view.findViewById(R.id.tvMeaning)).setText(rWord.getMeaning());
            // The lookup by spelling ties the RWord to the HistoryWord that holds its favorite
            // flag and _id.
            w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
            results.a("spelling", rWord.getSpelling());
            matchedWord = results.b();
            chkFavor.setChecked(matchedWord.getChecked() == 0 ? false : true);
            rWord.realmGet$spelling();
            wordId = matchedWord.get_id();
        }

        ImageButton imageButton = (ImageButton)view.findViewById(R.id.btnSpeech);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false speaks the spelling in Locale.US.
                speak(false);
            }
        });

        ImageButton imageButton2 = (ImageButton)view.findViewById(R.id.btnSpeech2);
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true speaks the meaning in Locale.KOREA.
                speak(true);
            }
        });

        ((ImageButton)view.findViewById(R.id.btnFullScreen1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FullScreenActivity2.class);
                // The "text" extra carries the spelling of whichever word type is shown.
                intent.putExtra("text", isHistory ? historyWord.realmGet$spelling() : rWord.getSpelling());
                startActivity(intent, null);
            }
        });

        ((ImageButton)view.findViewById(R.id.btnFullScreen2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FullScreenActivity2.class);
                // Same as above, but with the meaning.
                intent.putExtra("text", isHistory ? historyWord.realmGet$meaning() : rWord.getMeaning());
                startActivity(intent, null);
            }
        });

        // Attached after the setChecked calls above, so filling in the stored state does not
        // trigger a write.
        chkFavor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The word is fetched again by spelling inside the realm.a() to realm.d() block,
                // not taken from the held reference.
                realm.a();
                w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                results.a("spelling", isHistory ? historyWord.getSpelling() : matchedWord.getSpelling());
                HistoryWord word = results.b();
                // Checked maps to 1 and unchecked to 0, the values the favorites list compares
                // against.
                word.setChecked(b ? 1 : 0);
                // The sorted list is re-run only when opened from favorites, and the result is
                // kept in the wordResults field.
                if (isFavor)
                    wordResults = queryWords(isFavor);

                realm.d();
            }
        });

        view.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(view);
            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "SPEED_SETTING" is the key SpeedClickListener stores the picked speed under.
        speedIndex = AppUtil.getInt(getActivity(), "SPEED_SETTING", 2);
        tts = ((MainActivity) this.getActivity()).tts;
        Bundle bundle = getArguments();
        isHistory = bundle.getBoolean("isHistory", false);
        isFavor = bundle.getBoolean("isFavor", false);

        // Same preference keys and direction rule as HistoryListFragment: position 1 is ASCENDING,
        // 0 and 2 are DESCENDING.
        sortIndex = AppUtil.getInt(getActivity(), isHistory ? "SORT_ORDER_HISTORY" : "SORT_ORDER_FAVOR");
        sortKey = sortKeys[sortIndex];
        sortDirection = sortIndex == 1 ? a0.ASCENDING : a0.DESCENDING;

        queryWords(isFavor);
    }

    /**
     * With isFavor false, sorts every HistoryWord by sortKey and sortDirection; with true, also
     * passes checked = 1 first; sortKey must already be set by onCreate.
     */
    public final x<HistoryWord> queryWords(boolean isFavor) {
        x<HistoryWord> wordResults;
        if (isFavor == false) {
            w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
            results.a(sortKey, sortDirection);
            wordResults = results.a();
        } else {
            w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
            results.a("checked", Integer.valueOf(1));
            results.a(sortKey, sortDirection);
            wordResults = results.a();
        }
        return wordResults;
    }

    public void speak(boolean bSpeakKorean) {
        try {
            // Read again on every call, so a speed changed in settings applies on the next tap.
            speedIndex = AppUtil.getInt(getActivity(), "SPEED_SETTING", 2);
            tts.setSpeechRate(speedRates[speedIndex]);
            if (bSpeakKorean)
                tts.setLanguage(Locale.KOREA);
            else
                tts.setLanguage(Locale.US);

            String text;
            if (isHistory)
                text = bSpeakKorean ? historyWord.realmGet$meaning() : historyWord.realmGet$spelling();
            else
                text = bSpeakKorean ? rWord.getMeaning() : rWord.getSpelling();
            // QUEUE_FLUSH drops anything still queued, so repeated taps restart speech instead of
            // stacking it.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        // This fragment implements the popup's menu item click listener
        popup.mMenuItemClickListener = this;
        popup.inflate(R.menu.actions);
        // Shown through the popup's internal mPopup rather than popup.show().
        popup.mPopup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // The steps on wordId run inside the callback passed to realm.a().
                realm.a(new m.a_2() {
                    @Override
                    public void a(m realm) {
                        w<HistoryWord> results = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
                        results.a("_id", Long.valueOf(wordId));
                        results.a().a();
                        // Then leaves this screen, since the word it shows is the one keyed by
                        // wordId.
                        getActivity().onBackPressed();
                    }
                });

                // true marks the delete item as handled; any other item returns false.
                return true;

            default:
                return false;
        }

    }
}
