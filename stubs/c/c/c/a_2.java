// Stand-in for the JSON library's array, over Gson's JsonArray.
package c.c.c;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** The elements. */
    public final List<b_2> b = new ArrayList<>();

    a_2(JsonArray array) {
        for (JsonElement element : array) {
            b.add(new b_2(element));
        }
    }
}
