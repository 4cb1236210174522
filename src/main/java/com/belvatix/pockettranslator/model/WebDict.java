/*
 * Holds an id, a title, a query string and a url in public fields. Getters and setters forward to
 * realmGet$ and realmSet$ methods, so overriding those in a subclass governs every access through
 * the public API.
 */
package com.belvatix.pockettranslator.model;

import d.a.e0;
import d.a.f0.o;
import d.a.t;

public class WebDict extends t implements e0 {
    /**
     * The declaration order differs from the order WebDict$$Parcelable writes these fields. Only
     * the wrapper's order matters in a Parcel.
     */
    public long _id;
    public String queryString;
    public String url;
    public String title;
    /**
     * No defaults are set, so the strings start null and _id starts at 0.
     */
    public WebDict() {
        // managed proxies need their object context before any field access
        if (this instanceof o) {
            ((o) this).b();
        }
    }

    public String getQueryString() {
        return realmGet$queryString();
    }

    public void setQueryString(String queryString) {
        realmSet$queryString(queryString);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public long get_id() {
        return realmGet$_id();
    }

    public void set_id(long _id) {
        realmSet$_id(_id);
    }

    /**
     * The pair methods only return or assign their fields, with no checks.
     */
    public long realmGet$_id() {
        return _id;
    }

    public String realmGet$queryString() {
        return queryString;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$_id(long _id) {
        this._id = _id;
    }

    public void realmSet$queryString(String queryString) {
        this.queryString = queryString;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
