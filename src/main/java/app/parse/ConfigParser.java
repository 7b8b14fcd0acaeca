/*
 * Declares a parse method that builds a ParsedAdConfig from a source and a JSON object and may
 * throw JSONException.
 */
package app.parse;

import b5.E_2;

import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigParser {
    ParsedAdConfig parse(E_2 source, JSONObject json) throws JSONException;
}
