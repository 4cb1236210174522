/*
 * Stores the translator's current input and result as one conversation entry. Its callback a(m),
 * given the realm handle, looks up a row whose spelling equals the trimmed input, keeps that row's
 * refer count and deletes it, then creates a row at the next _id with the count plus one. The new
 * row is also kept in activity.historyWord, and activity.talkList is reset to this single line
 * before the conversation text is stored.
 */
package app.conversation;

import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.m;
import d.a.w;

import java.util.ArrayList;

import app.talk.TalkLine;

public class SaveWordTransaction implements m.a_2 {
    public final TranslateFragment activity;

    public SaveWordTransaction(TranslateFragment act) {
        activity = act;
    }

    @Override
    public void a(m realm) {
        Number prevId;
        long newId;
        int prevRefCount = 0;

        w<HistoryWord> query = c.a.a.a.a_2.a(realm, realm, HistoryWord.class);
        query.a("spelling", activity.sourceInput.getText().toString().trim());
        HistoryWord prevRecord = query.b();

        if (prevRecord != null) {
            prevRefCount = prevRecord.getRefer_count();
            prevRecord.deleteFromRealm();
        }
        realm.b();
        prevId = new w<>(realm, HistoryWord.class).a("_id");//최대값
        // The next id is one past the current maximum, e.g. a highest _id of 7 gives 8; with no
        // rows at all it starts at 0.
        newId = prevId != null ? prevId.intValue() + 1 : 0;
        activity.historyWord = realm.a(HistoryWord.class, newId);

        activity.historyWord.setRefer_count(prevRefCount + 1);
        activity.historyWord.setSpelling(activity.sourceInput.getText().toString().trim());
        activity.historyWord.setMeaning(activity.resultOutput.getText().toString().trim());
        activity.historyWord.setSocLocale(activity.sourceLangCode);
        activity.historyWord.setTagLocale(activity.targetLangCode);
        activity.historyWord.setIsConvers(true);

        activity.talkList = new ArrayList<>();
        TalkLine tl = new TalkLine(1);
        tl.socTalk = activity.sourceInput.getText().toString().trim();
        tl.tagTalk = activity.resultOutput.getText().toString().trim();
        tl.socLocale = activity.sourceLangCode;
        tl.tagLocale = activity.targetLangCode;
        activity.talkList.add(tl);
        activity.historyWord.setConversation(activity.historyJson());
    }
}
