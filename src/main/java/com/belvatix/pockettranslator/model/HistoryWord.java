/*
 * Holds one history entry in public fields: spelling, two locale strings, meaning, counters, ids,
 * a date string, a dictionary code and conversation data. Every public getter and setter goes
 * through the matching realmGet$ or realmSet$ method instead of touching the field. A subclass
 * that overrides those pair methods therefore controls every read and write made through the
 * public API. HistoryWord$$Parcelable copies the entry through these public accessors.
 */
package com.belvatix.pockettranslator.model;

import d.a.c0;
import d.a.f0.o;
import d.a.t;

public class HistoryWord extends t implements c0 {
    /**
     * The fields are public, so code that assigns them directly skips realmSet$ and any override
     * of it.
     */
    public long _id;
    public String spelling;
    public String socLocale;
    public String tagLocale;
    public String meaning;
    /**
     * refer_count and checked are ints that start at 0. checked is an int rather than a boolean,
     * and the parcel wrapper moves it with writeInt and readInt.
     */
    public int refer_count;
    public long org_id;
    public String dict_code;
    public String create_date;
    public int checked;
    public String conversation;
    /**
     * isConvers is the one field HistoryWord$$Parcelable neither writes nor reads. A copy rebuilt
     * from a Parcel therefore has false here.
     */
    public boolean isConvers;

    public HistoryWord() {
        // managed proxies need their object context before any field access
        if (this instanceof o) {
            ((o) this).b();
        }
        // The defaults go through realmSet$ rather than plain assignment, so an overriding setter
        // receives them. On a plain HistoryWord they equal Java's own defaults of 0, 0 and false.
        realmSet$refer_count(0);
        realmSet$checked(0);
        realmSet$isConvers(false);
    }

    /**
     * None of the accessors check or convert anything. Null strings and any int or long are stored
     * and returned exactly as given.
     */
    public long get_id() {
        return realmGet$_id();
    }

    public void set_id(long _id) {
        realmSet$_id(_id);
    }

    public String getSpelling() {
        return realmGet$spelling();
    }

    public void setSpelling(String spelling) {
        realmSet$spelling(spelling);
    }

    public String getMeaning() {
        return realmGet$meaning();
    }

    public void setMeaning(String meaning) {
        realmSet$meaning(meaning);
    }

    public int getRefer_count() {
        return realmGet$refer_count();
    }

    public void setRefer_count(int refer_count) {
        realmSet$refer_count(refer_count);
    }

    public long getOrg_id() {
        return realmGet$org_id();
    }

    public void setOrg_id(long org_id) {
        realmSet$org_id(org_id);
    }

    public String getCreate_date() {
        return realmGet$create_date();
    }

    public void setCreate_date(String create_date) {
        realmSet$create_date(create_date);
    }

    public String getDict_code() {
        return realmGet$dict_code();
    }

    public void setDict_code(String dict_code) {
        realmSet$dict_code(dict_code);
    }

    public String getSocLocale() {
        return realmGet$socLocale();
    }

    public void setSocLocale(String socLocale) {
        realmSet$socLocale(socLocale);
    }

    public String getTagLocale() {
        return realmGet$tagLocale();
    }

    public void setTagLocale(String tagLocale) {
        realmSet$tagLocale(tagLocale);
    }

    public int getChecked() {
        return realmGet$checked();
    }

    public void setChecked(int checked) {
        realmSet$checked(checked);
    }

    public String getConversation() {
        return realmGet$conversation();
    }

    public void setConversation(String conversation) {
        realmSet$conversation(conversation);
    }

    public boolean isConvers() {
        return realmGet$isConvers();
    }

    /**
     * The setter is named setIsConvers, while the getter is isConvers() rather than
     * getIsConvers().
     */
    public void setIsConvers(boolean isConvers) {
        realmSet$isConvers(isConvers);
    }

    @Override
    public long realmGet$_id() {
        return _id;
    }

    @Override
    public int realmGet$checked() {
        return checked;
    }

    @Override
    public String realmGet$conversation() {
        return conversation;
    }

    @Override
    public String realmGet$create_date() {
        return create_date;
    }

    @Override
    public String realmGet$dict_code() {
        return dict_code;
    }

    @Override
    public boolean realmGet$isConvers() {
        return isConvers;
    }

    @Override
    public String realmGet$meaning() {
        return meaning;
    }

    @Override
    public long realmGet$org_id() {
        return org_id;
    }

    @Override
    public int realmGet$refer_count() {
        return refer_count;
    }

    @Override
    public String realmGet$socLocale() {
        return socLocale;
    }

    @Override
    public String realmGet$spelling() {
        return spelling;
    }

    @Override
    public String realmGet$tagLocale() {
        return tagLocale;
    }

    /**
     * The realmSet$ methods assign with no checks. Every public setter and the constructor's
     * defaults end up here.
     */
    public void realmSet$_id(long _id) {
        this._id = _id;
    }

    public void realmSet$checked(int checked) {
        this.checked = checked;
    }

    public void realmSet$conversation(String conversation) {
        this.conversation = conversation;
    }

    public void realmSet$create_date(String create_date) {
        this.create_date = create_date;
    }

    public void realmSet$dict_code(String dict_code) {
        this.dict_code = dict_code;
    }

    public void realmSet$isConvers(boolean isConvers) {
        this.isConvers = isConvers;
    }

    public void realmSet$meaning(String meaning) {
        this.meaning = meaning;
    }

    public void realmSet$org_id(long org_id) {
        this.org_id = org_id;
    }

    public void realmSet$refer_count(int refer_count) {
        this.refer_count = refer_count;
    }

    public void realmSet$socLocale(String socLocale) {
        this.socLocale = socLocale;
    }

    public void realmSet$spelling(String spelling) {
        this.spelling = spelling;
    }

    public void realmSet$tagLocale(String tagLocale) {
        this.tagLocale = tagLocale;
    }
}
