/*
 * Declares a condition with an id that reads RywData from a nested map, keyed by string and then
 * by RywKey, and reports whether it holds.
 */
package app.consistency;

import app.ryw.RywData;

import java.util.Map;

public interface RywCondition {
    String getId();

    RywData getRywData(Map<String, ? extends Map<RywKey, RywData>> rywData);

    boolean isMet(Map<String, ? extends Map<RywKey, RywData>> rywData);
}
