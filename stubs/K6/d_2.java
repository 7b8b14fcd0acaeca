package K6;

/**
 * Stands in for a Firebase Remote Config internal callback (the name the code uses),
 * reached only by a library-internal page-change case that no job starts: just what compiles.
 */
public interface d_2 {
    void c(boolean value);
}
