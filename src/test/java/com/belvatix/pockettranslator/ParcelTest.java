/*
 * Round-trips the HistoryWord, RWord and WebDict models through an Android Parcel under
 * Robolectric with Parceler's wrap and unwrap, and checks that every declared field comes back.
 * filled gives each field a distinct value by reflection, so a dropped or swapped field shows up
 * as a mismatch. roundTrip writes and reads one parcel, and assertSameFields then compares the
 * copy with the original field by field. A second test calls the generated HistoryWord$$Parcelable
 * directly, with a shared IdentityCollection on each side, to check that an instance written twice
 * is stored once and read back as one object.
 */
package com.belvatix.pockettranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.model.HistoryWord$$Parcelable;
import com.belvatix.pockettranslator.model.RWord;
import com.belvatix.pockettranslator.model.WebDict;

import java.lang.reflect.Field;

import org.parceler.IdentityCollection;
import org.parceler.Parcels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The models through a Parcel, as MeaningFragment gets its word.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /** Gives every field its own value; booleans stay false (isConvers is not a parcelled property). */
    static <T> T filled(T model) throws Exception {
        // n is raised before each use, so the first declared field gets 2. A String field named
        // spelling declared first becomes spelling-2, and a long declared third becomes 4000.
        // Skipped types still advance n.
        int n = 1;
        for (Field f : model.getClass().getDeclaredFields()) {
            n++;
            if (f.getType() == String.class) {
                // There is no setAccessible call, so this works only on fields visible from this
                // package; otherwise set throws IllegalAccessException.
                f.set(model, f.getName() + "-" + n);
            } else if (f.getType() == long.class) {
                f.setLong(model, 1000L * n);
            } else if (f.getType() == int.class) {
                f.setInt(model, n);
            }
        }
        return model;
    }

    static void assertSameFields(Object expected, Object actual) throws Exception {
        // The round trip must build a new object, since comparing an object with itself would
        // always pass.
        assertNotSame(expected, actual);
        for (Field f : expected.getClass().getDeclaredFields()) {
            // The field name is the failure message, so a mismatch names the field; primitives are
            // boxed and compared with equals.
            assertEquals(f.getName(), f.get(expected), f.get(actual));
        }
    }

    static Object roundTrip(Object model) {
        Parcel parcel = Parcel.obtain();
        // Flags 0; wrap picks the generated Parcelable for the model's class.
        parcel.writeParcelable(Parcels.wrap(model), 0);
        // Writing leaves the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0);
        // The model's class loader lets the parcel find the generated Parcelable class.
        Parcelable back = parcel.readParcelable(model.getClass().getClassLoader());
        parcel.recycle();
        return Parcels.unwrap(back);
    }

    @Test
    public void everyModelComesBackWithEveryField() throws Exception {
        for (Object model : new Object[] {filled(new HistoryWord()), filled(new RWord()), filled(new WebDict())}) {
            assertSameFields(model, roundTrip(model));
        }
    }

    @Test
    public void anInstanceWrittenTwiceInOneParcelIsWrittenOnce() throws Exception {
        HistoryWord word = filled(new HistoryWord());
        Parcel parcel = Parcel.obtain();
        IdentityCollection written = new IdentityCollection();
        // Both writes share written, so the second write finds this instance already recorded.
        HistoryWord$$Parcelable.write(word, parcel, 0, written);
        int second = parcel.dataPosition();
        HistoryWord$$Parcelable.write(word, parcel, 0, written);
        // The second write takes exactly 4 bytes, a single int, instead of all the fields again.
        assertEquals(4, parcel.dataPosition() - second);
        parcel.setDataPosition(second);
        // That one int is expected to be 1.
        assertEquals(1, parcel.readInt());

        parcel.setDataPosition(0);
        // The reading side gets its own IdentityCollection, which the first read fills as it
        // rebuilds the object.
        IdentityCollection read = new IdentityCollection();
        HistoryWord first = HistoryWord$$Parcelable.read(parcel, read);
        // The second read is only the reference, so it must resolve to the very instance the first
        // read built.
        assertSame(first, HistoryWord$$Parcelable.read(parcel, read));
        assertSameFields(word, first);
        parcel.recycle();
    }
}
