// Stand-in for an androidx.webkit start-up callback internal.
package b5;

public interface l {
}
