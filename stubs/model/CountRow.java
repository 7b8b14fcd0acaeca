// Stand-in for a COUNT(*) result row.
package model;

public class CountRow {
    public int count;
}
