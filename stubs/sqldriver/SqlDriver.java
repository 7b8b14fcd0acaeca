// Stand-in for the androidx SQLite driver API's SQLiteDriver (not in the served Room 2.6).
package sqldriver;

public interface SqlDriver {
    SqlConnection open(String fileName);
}
