package com.belvatix.pockettranslator.model;

import android.os.Parcel;
import android.os.Parcelable;

import g.a.d_2;
import g.a.e_2;

/**
 * The Parcel layout is the long _id first, then title, queryString and url as strings.
 */
public class WebDict$$Parcelable
    implements Parcelable, d_2<WebDict>
{
    public static final WebDictParcelCreator CREATOR;
    public WebDict webDict$$1;

    static {
        CREATOR = new WebDictParcelCreator();
    }
    
    public WebDict$$Parcelable(final WebDict webDict$$1) {
        this.webDict$$1 = webDict$$1;
    }
    
    /**
     * The leading int is the instance index written by write; the fields follow only for an
     * instance not yet seen.
     */
    public static WebDict read(final Parcel parcel, final g.a.a_2 identityMap) {
        final int identity = parcel.readInt();
        if (identityMap.a(identity)) {
            if (identityMap.c(identity)) {
                throw new e_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WebDict)identityMap.b(identity);
        }
        else {
            final int reservedKey = identityMap.a();
            final WebDict webDict = new WebDict();
            identityMap.a(reservedKey, webDict);
            // Must mirror write: one long, then three strings, in the same order.
            webDict.set_id(parcel.readLong());
            webDict.setTitle(parcel.readString());
            webDict.setQueryString(parcel.readString());
            webDict.setUrl(parcel.readString());
            return webDict;
        }
    }
    
    /**
     * The first WebDict on a map is written with index 0 and its four fields. A repeat of the same
     * instance writes only that 0.
     */
    public static void write(final WebDict webDict, final Parcel parcel, int flags, final g.a.a_2 identityMap) {
        final int existingKey = identityMap.a(webDict);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            identityMap.a.add(webDict);
            parcel.writeInt(identityMap.a.size() - 1);
            parcel.writeLong(webDict.get_id());
            parcel.writeString(webDict.getTitle());
            parcel.writeString(webDict.getQueryString());
            parcel.writeString(webDict.getUrl());
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public WebDict getParcel() {
        return this.webDict$$1;
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        // A fresh map per call keeps indices local to this one parcel.
        write(this.webDict$$1, parcel, n, new g.a.a_2());
    }

    public static final class WebDictParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            return new WebDict$$Parcelable(WebDict$$Parcelable.read(parcel, new g.a.a_2()));
        }

        @Override
        public Object[] newArray(final int size) {
            return new WebDict$$Parcelable[size];
        }
    }
}
