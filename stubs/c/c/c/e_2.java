// Stand-in for the JSON library's object, over Gson's JsonObject.
package c.c.c;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class e_2 {
    private final JsonObject object;

    e_2(JsonObject object) {
        this.object = object;
    }

    /** The member, or null when absent. */
    public b_2 a(String member) {
        JsonElement value = object.get(member);
        return value == null ? null : new b_2(value);
    }
}
