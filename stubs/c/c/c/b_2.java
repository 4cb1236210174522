// Stand-in for the JSON library's element, over Gson's JsonElement.
package c.c.c;

import com.google.gson.JsonElement;

public class b_2 {
    private final JsonElement element;

    b_2(JsonElement element) {
        this.element = element;
    }

    /** Whether this is an object. */
    public boolean e() {
        return element.isJsonObject();
    }

    /** This as an object. */
    public e_2 b() {
        return new e_2(element.getAsJsonObject());
    }

    /** This as an array. */
    public a_2 a() {
        return new a_2(element.getAsJsonArray());
    }

    /** This as a string. */
    public String c() {
        return element.getAsString();
    }
}
