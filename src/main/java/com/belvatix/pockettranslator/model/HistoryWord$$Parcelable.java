/*
 * Wraps a HistoryWord so it can travel through an Android Parcel using Parceler's identity
 * tracking. writeToParcel calls write with a new IdentityCollection. CREATOR.createFromParcel
 * calls read with another new one and wraps the result, which getParcel hands back. write and read
 * walk the same eleven values in the same order, because the Parcel holds no field names.
 * isConvers is not among those values, so a HistoryWord read back keeps the false its constructor
 * sets.
 */
package com.belvatix.pockettranslator.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HistoryWord$$Parcelable
    implements Parcelable, ParcelWrapper<HistoryWord>
{
    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, so this name
     * must not change.
     */
    public static final HistoryWordParcelCreator CREATOR;
    public HistoryWord historyWord$$1;

    static {
        CREATOR = new HistoryWordParcelCreator();
    }
    
    public HistoryWord$$Parcelable(final HistoryWord historyWord$$1) {
        this.historyWord$$1 = historyWord$$1;
    }
    
    public static HistoryWord read(final Parcel parcel, final IdentityCollection identityMap) {
        final int identity = parcel.readInt();
        // An index already in the map means this instance was read earlier in the same pass.
        // Returning that object keeps shared references shared after the round trip.
        if (identityMap.containsKey(identity)) {
            // A reserved index belongs to an object still being built, so meeting it again is a
            // cycle that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        else {
            // The new index comes from reserve, not from the number just read. The two agree only
            // because write and read hand out indices in the same order.
            final int reservedKey = identityMap.reserve();
            final HistoryWord historyWord = new HistoryWord();
            // The object is registered before its fields are read, so any later use of this index
            // in the same pass finds it.
            identityMap.put(reservedKey, historyWord);
            // Reads must match write exactly: four strings, refer_count as int, org_id as long,
            // checked as int, _id as long, then three strings. One wrong type shifts every later
            // value.
            historyWord.setSpelling(parcel.readString());
            historyWord.setSocLocale(parcel.readString());
            historyWord.setTagLocale(parcel.readString());
            historyWord.setMeaning(parcel.readString());
            historyWord.setRefer_count(parcel.readInt());
            historyWord.setOrg_id(parcel.readLong());
            historyWord.setChecked(parcel.readInt());
            historyWord.set_id(parcel.readLong());
            historyWord.setCreate_date(parcel.readString());
            historyWord.setDict_code(parcel.readString());
            historyWord.setConversation(parcel.readString());
            return historyWord;
        }
    }
    
    /**
     * Each distinct instance is written once, after the index that identityMap.put gives it. On a
     * new map index 0 stands for null, so the first gets 1 and the next distinct one gets 2.
     * Writing an instance again writes only its index.
     */
    public static void write(final HistoryWord historyWord, final Parcel parcel, int flags, final IdentityCollection identityMap) {
        final int existingKey = identityMap.getKey(historyWord);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            parcel.writeInt(identityMap.put(historyWord));
            parcel.writeString(historyWord.getSpelling());
            parcel.writeString(historyWord.getSocLocale());
            parcel.writeString(historyWord.getTagLocale());
            parcel.writeString(historyWord.getMeaning());
            parcel.writeInt(historyWord.getRefer_count());
            parcel.writeLong(historyWord.getOrg_id());
            parcel.writeInt(historyWord.getChecked());
            parcel.writeLong(historyWord.get_id());
            parcel.writeString(historyWord.getCreate_date());
            parcel.writeString(historyWord.getDict_code());
            parcel.writeString(historyWord.getConversation());
        }
    }
    
    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }
    
    public HistoryWord getParcel() {
        return this.historyWord$$1;
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        // A new IdentityCollection on each call means repeats are collapsed only within this one
        // write.
        write(this.historyWord$$1, parcel, n, new IdentityCollection());
    }

    public static final class HistoryWordParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            // Uses its own new IdentityCollection to mirror writeToParcel, then wraps the
            // HistoryWord so callers reach it through getParcel.
            return new HistoryWord$$Parcelable(HistoryWord$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Object[] newArray(final int size) {
            // Returns size slots, all null, typed as the wrapper rather than HistoryWord.
            return new HistoryWord$$Parcelable[size];
        }
    }
}
