/*
 * One conversation line: source and target text, their locales, and the layout type.
 */
package app.talk;

public class TalkLine {
    public String socTalk;
    public String tagTalk;
    public String socLocale;
    public String tagLocale;
    public int talkType = 1;

    public TalkLine(int tType) {
        talkType = tType;
    }
}
