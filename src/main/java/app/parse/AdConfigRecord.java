/*
 * Holds nine values fixed at construction: seven strings, a v_2 stored as provider, and an int
 * code. Every field is public and final, so a record cannot change once built, and no value is
 * checked for null.
 */
package app.parse;

import app.tasks2.v_2;

public final class AdConfigRecord {
    public final String id;
    public final String type;
    public final String title;
    public final String data;
    public final v_2 provider;
    public final String placement;
    public final String start;
    public final String end;
    public final int code;

    public AdConfigRecord(String id, String type, String title, String data, v_2 provider, String placement, String start, String end, int code) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.data = data;
        this.provider = provider;
        this.placement = placement;
        this.start = start;
        this.end = end;
        this.code = code;
    }
}
