/*
 * Wraps a WebDict for transport through an Android Parcel using Parceler's identity tracking.
 * writeToParcel and createFromParcel each start a new IdentityCollection, so a repeated instance
 * collapses to its index only within one parcel operation. After the index, a first occurrence
 * carries _id as a long, then title, queryString and url as strings. read consumes them in exactly
 * that order.
 */
package com.belvatix.pockettranslator.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WebDict$$Parcelable
    implements Parcelable, ParcelWrapper<WebDict>
{
    /**
     * Android locates the creator through this static field, so it must keep the name CREATOR.
     */
    public static final WebDictParcelCreator CREATOR;
    public WebDict webDict$$1;

    static {
        CREATOR = new WebDictParcelCreator();
    }
    
    public WebDict$$Parcelable(final WebDict webDict$$1) {
        this.webDict$$1 = webDict$$1;
    }
    
    public static WebDict read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel.readInt();
        // A known index returns the WebDict built earlier in this pass, so a repeated instance
        // comes back as the same object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        else {
            // reserve hands out the same index that write assigned, since both count first
            // occurrences in the same order.
            final int reservedKey = identityMap.reserve();
            final WebDict webDict = new WebDict();
            // The object is registered before its fields are read, so a repeat of this index later
            // in the same pass finds it.
            identityMap.put(reservedKey, webDict);
            // _id comes first here because write puts it first, and a long read in the wrong spot
            // would shift the three strings.
            webDict.set_id(parcel.readLong());
            webDict.setTitle(parcel.readString());
            webDict.setQueryString(parcel.readString());
            webDict.setUrl(parcel.readString());
            return webDict;
        }
    }
    
    /**
     * The first WebDict on a new map is written with index 1 and its four fields. A repeat of the
     * same instance writes only that 1.
     */
    public static void write(final WebDict webDict, final Parcel parcel, int flags, final IdentityCollection identityMap) {
        final int existingKey = identityMap.getKey(webDict);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            parcel.writeInt(identityMap.put(webDict));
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
        // A new IdentityCollection per call limits repeat detection to this single write.
        write(this.webDict$$1, parcel, n, new IdentityCollection());
    }

    public static final class WebDictParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            // Reads with its own new IdentityCollection and wraps the WebDict for getParcel.
            return new WebDict$$Parcelable(WebDict$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Object[] newArray(final int size) {
            return new WebDict$$Parcelable[size];
        }
    }
}
