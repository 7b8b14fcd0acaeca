// Stand-in for a Firebase internal (Remote Config container).
package K6;

import org.json.JSONObject;

public class e_2 {
    public JSONObject b = new JSONObject();
    public JSONObject e = new JSONObject();
}
