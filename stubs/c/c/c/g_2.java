// Stand-in for the JSON library's parser; parsing is Gson's.
package c.c.c;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class g_2 {
    /** Parses json; malformed text throws i. */
    public b_2 a(String json) {
        try {
            return new b_2(JsonParser.parseString(json));
        } catch (JsonParseException e) {
            throw new i(e);
        }
    }
}
