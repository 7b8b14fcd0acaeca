// Stand-in for the paging library's LoadType.
package K1;

public enum z_2 {
    REFRESH,
    PREPEND,
    APPEND
}
