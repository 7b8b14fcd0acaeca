// Stand-in for the androidx SQLite driver API's SQLiteConnection (not in the served Room 2.6).
package sqldriver;

public interface SqlConnection {
}
