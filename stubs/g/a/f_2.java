// Stand-in for the parcel library's wrap/unwrap entry point.
package g.a;

import android.os.Parcelable;

import java.lang.reflect.Constructor;

public class f_2 {

    /** Wraps a model in its generated <Model>$$Parcelable class. */
    public static Parcelable a(Object model) {
        if (model == null) {
            return null;
        }
        Class<?> modelClass = model.getClass();
        String name = modelClass.getName() + "$$Parcelable";
        try {
            Class<?> wrapper = Class.forName(name, true, modelClass.getClassLoader());
            for (Constructor<?> c : wrapper.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && params[0].isAssignableFrom(modelClass)) {
                    return (Parcelable) c.newInstance(model);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new e_2("Unable to create " + name + ": " + e);
        }
        throw new e_2("Unable to find generated Parcelable class " + name);
    }

    /** Unwraps a wrapper made by a(Object). */
    @SuppressWarnings("unchecked")
    public static <T> T a(Parcelable p) {
        if (p == null) {
            return null;
        }
        return ((d_2<T>) p).getParcel();
    }
}
