// Stand-in for the object database's query: equal-to filters, a sort, max, first, all.
package d.a;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class w<E> {
    private final m realm;
    private final Class<E> cls;
    private final List<String> filterFields = new ArrayList<>();
    private final List<Object> filterValues = new ArrayList<>();
    private String sortField;
    private a0 sortOrder;

    public w(m realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
    }

    /** Keeps rows whose field equals value (numbers compare by value). */
    public w<E> a(String field, Object value) {
        // Any value type is taken: numbers of another numeric type compare by value and other
        // mismatches match nothing, where Realm rejects a field-type mismatch with
        // IllegalArgumentException.
        field(field);
        filterFields.add(field);
        filterValues.add(value);
        return this;
    }

    /** Sorts by field; a later call replaces an earlier one. Nulls come first ascending. */
    public w<E> a(String field, a0 order) {
        field(field);
        sortField = field;
        sortOrder = order;
        return this;
    }

    /** All matches, as live results. */
    public x<E> a() {
        w<E> copy = new w<>(realm, cls);
        copy.filterFields.addAll(filterFields);
        copy.filterValues.addAll(filterValues);
        copy.sortField = sortField;
        copy.sortOrder = sortOrder;
        return new x<>(realm, copy);
    }

    /** The first match, or null. */
    public E b() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The maximum of a numeric field over the matches, or null when there are none. */
    public Number a(String field) {
        Field f = field(field);
        boolean integral = f.getType() == long.class || f.getType() == int.class
                || f.getType() == short.class || f.getType() == byte.class
                || f.getType() == Long.class || f.getType() == Integer.class
                || f.getType() == Short.class || f.getType() == Byte.class;
        Number max = null;
        for (E row : run()) {
            // A non-numeric field fails here with ClassCastException, and only once some row
            // matches; Realm rejects such a field with IllegalArgumentException before running the
            // query.
            Number v = (Number) read(f, row);
            if (v == null) {
                continue;
            }
            if (max == null || compare(v, max) > 0) {
                max = v;
            }
        }
        if (max == null) {
            return null;
        }
        return integral ? (Number) Long.valueOf(max.longValue()) : (Number) Double.valueOf(max.doubleValue());
    }

    /** Runs the query against the store as it is now. */
    List<E> run() {
        List<E> out = new ArrayList<>();
        for (E row : realm.all(cls)) {
            boolean keep = true;
            for (int n = 0; n < filterFields.size() && keep; n++) {
                keep = matches(read(field(filterFields.get(n)), row), filterValues.get(n));
            }
            if (keep) {
                out.add(row);
            }
        }
        if (sortField != null) {
            final Field f = field(sortField);
            final boolean descending = sortOrder == a0.DESCENDING;
            Collections.sort(out, new Comparator<E>() {
                @Override
                public int compare(E l, E r) {
                    int c = w.compare(read(f, l), read(f, r));
                    return descending ? -c : c;
                }
            });
        }
        return out;
    }

    private Field field(String name) {
        try {
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + cls.getSimpleName());
        }
    }

    private static Object read(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean matches(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (stored instanceof Number && wanted instanceof Number) {
            return compare(stored, wanted) == 0;
        }
        return stored.equals(wanted);
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object l, Object r) {
        if (l == null || r == null) {
            return l == null ? (r == null ? 0 : -1) : 1;
        }
        if (l instanceof Number && r instanceof Number) {
            Number a = (Number) l;
            Number b = (Number) r;
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(a.longValue(), b.longValue());
            }
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return ((Comparable) l).compareTo(r);
    }
}
