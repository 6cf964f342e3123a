// Shared by the picture selector's style holder stand-ins (ye.b_2, c_2, e_2, f_2): each setter
// keeps its value under its own name.
package ye;

import java.util.HashMap;
import java.util.Map;

public class Style {
    public final Map<String, Object> values = new HashMap<>();

    protected void put(String name, Object value) {
        values.put(name, value);
    }
}
