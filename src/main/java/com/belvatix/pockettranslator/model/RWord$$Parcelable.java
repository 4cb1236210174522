/*
 * Lets an RWord travel through an Android Parcel with Parceler's identity tracking. write puts an
 * index, and for a first occurrence nine values follow it. read takes the index and either returns
 * the instance already built in this pass or creates a new one and fills it. The value order
 * (field1, phonetic, field0, spelling, meaning, _id, field3, field2, field4) follows neither the
 * names nor the declarations, so read and write must always change together.
 */
package com.belvatix.pockettranslator.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RWord$$Parcelable
    implements Parcelable, ParcelWrapper<RWord>
{
    /**
     * Android finds the creator through this static field by its exact name, CREATOR.
     */
    public static final RWordParcelCreator CREATOR;
    public RWord rWord$$1;

    static {
        CREATOR = new RWordParcelCreator();
    }
    
    public RWord$$Parcelable(final RWord rWord$$1) {
        this.rWord$$1 = rWord$$1;
    }
    
    public static RWord read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Reserved but unfinished means the data points back to an object still under
            // construction. No usable object exists yet, so the read aborts.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        else {
            // The key from reserve matches the index write assigned, because both sides count
            // first occurrences in the same order.
            final int reservedKey = identityMap.reserve();
            final RWord rWord = new RWord();
            // The object goes into the map under the reserved key before its fields are read.
            identityMap.put(reservedKey, rWord);
            rWord.setField1(parcel.readString());
            rWord.setPhonetic(parcel.readString());
            rWord.setField0(parcel.readString());
            rWord.setSpelling(parcel.readString());
            rWord.setMeaning(parcel.readString());
            // _id is the only non-string value here, so readLong must line up with write's
            // writeLong. Otherwise every later string shifts.
            rWord.set_id(parcel.readLong());
            rWord.setField3(parcel.readString());
            rWord.setField2(parcel.readString());
            rWord.setField4(parcel.readString());
            return rWord;
        }
    }
    
    /**
     * Indices come from identityMap.put. With two distinct RWords written on a new map, the second
     * gets 2, and a repeat of the first writes only 1.
     */
    public static void write(final RWord rWord, final Parcel parcel, int flags, final IdentityCollection identityMap) {
        final int existingKey = identityMap.getKey(rWord);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            parcel.writeInt(identityMap.put(rWord));
            parcel.writeString(rWord.getField1());
            parcel.writeString(rWord.getPhonetic());
            parcel.writeString(rWord.getField0());
            parcel.writeString(rWord.getSpelling());
            parcel.writeString(rWord.getMeaning());
            parcel.writeLong(rWord.get_id());
            parcel.writeString(rWord.getField3());
            parcel.writeString(rWord.getField2());
            parcel.writeString(rWord.getField4());
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public RWord getParcel() {
        return this.rWord$$1;
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        // Each call starts a new IdentityCollection, so repeats are recognized only within this
        // single write.
        write(this.rWord$$1, parcel, n, new IdentityCollection());
    }

    public static final class RWordParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            // Reads with its own new IdentityCollection and wraps the RWord for getParcel.
            return new RWord$$Parcelable(RWord$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Object[] newArray(final int size) {
            return new RWord$$Parcelable[size];
        }
    }
}
