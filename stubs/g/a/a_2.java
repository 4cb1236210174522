// Stand-in for the parcel library's identity map (instances by index while reading or writing).
package g.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static final Object RESERVED = new Object();

    /** Instances by index. */
    public final List<Object> a = new ArrayList<>();

    /** Reserves the next index. */
    public int a() {
        a.add(RESERVED);
        return a.size() - 1;
    }

    /** Fills a reserved index. */
    public void a(int index, Object o) {
        a.set(index, o);
    }

    /** Whether the index is known. */
    public boolean a(int index) {
        return index >= 0 && index < a.size();
    }

    /** Whether the index is reserved but not yet filled. */
    public boolean c(int index) {
        return a.get(index) == RESERVED;
    }

    /** The instance at the index. */
    public Object b(int index) {
        return a.get(index);
    }

    /** The index of this very instance, or -1. */
    public int a(Object o) {
        for (int n = 0; n < a.size(); n++) {
            if (a.get(n) == o) {
                return n;
            }
        }
        return -1;
    }
}
