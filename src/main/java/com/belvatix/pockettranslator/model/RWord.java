/*
 * Holds a word record: a long id, five numbered string fields, phonetic, spelling and meaning.
 * Each public getter and setter forwards to a realmGet$ or realmSet$ method that reads or assigns
 * the field. Overriding those methods in a subclass therefore redirects every access made through
 * the accessors. The fields are public, though, so they can still be written around them.
 * RWord$$Parcelable moves the record through a Parcel using only the public accessors.
 */
package com.belvatix.pockettranslator.model;

import d.a.d0;
import d.a.f0.o;
import d.a.t;

/**
 * The constructor sets no defaults, so every string starts null and _id starts at 0 until a setter
 * runs.
 */
public class RWord extends t implements d0 {
    public long _id;
    public String field0;
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String phonetic;
    public String spelling;
    public String meaning;

    public RWord() {
        // managed proxies need their object context before any field access
        if (this instanceof o) {
            ((o) this).b();
        }
    }

    /**
     * No accessor validates anything. Null strings and any long id are stored and returned
     * unchanged.
     */
    public long get_id() {
        return realmGet$_id();
    }

    public void set_id(long _id) {
        realmSet$_id(_id);
    }

    public String getField0() {
        return realmGet$field0();
    }

    public void setField0(String field0) {
        realmSet$field0(field0);
    }

    public String getField1() {
        return realmGet$field1();
    }

    public void setField1(String field1) {
        realmSet$field1(field1);
    }

    public String getField2() {
        return realmGet$field2();
    }

    public void setField2(String field2) {
        realmSet$field2(field2);
    }

    public String getField3() {
        return realmGet$field3();
    }

    public void setField3(String field3) {
        realmSet$field3(field3);
    }

    public String getField4() {
        return realmGet$field4();
    }

    public void setField4(String field4) {
        realmSet$field4(field4);
    }

    public String getPhonetic() {
        return realmGet$phonetic();
    }

    public void setPhonetic(String phonetic) {
        realmSet$phonetic(phonetic);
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

    /**
     * Within the class, these pair methods are the only code that reads the fields.
     */
    public long realmGet$_id() {
        return _id;
    }

    public String realmGet$field0() {
        return field0;
    }

    public String realmGet$field1() {
        return field1;
    }

    public String realmGet$field2() {
        return field2;
    }

    public String realmGet$field3() {
        return field3;
    }

    public String realmGet$field4() {
        return field4;
    }

    public String realmGet$meaning() {
        return meaning;
    }

    public String realmGet$phonetic() {
        return phonetic;
    }

    public String realmGet$spelling() {
        return spelling;
    }

    /**
     * Within the class, these pair methods are the only code that assigns the fields.
     */
    public void realmSet$_id(long _id) {
        this._id = _id;
    }

    public void realmSet$field0(String field0) {
        this.field0 = field0;
    }

    public void realmSet$field1(String field1) {
        this.field1 = field1;
    }

    public void realmSet$field2(String field2) {
        this.field2 = field2;
    }

    public void realmSet$field3(String field3) {
        this.field3 = field3;
    }

    public void realmSet$field4(String field4) {
        this.field4 = field4;
    }

    public void realmSet$meaning(String meaning) {
        this.meaning = meaning;
    }

    public void realmSet$phonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void realmSet$spelling(String spelling) {
        this.spelling = spelling;
    }
}
