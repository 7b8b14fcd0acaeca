// Stand-in for a Firebase internal (Provider).
package A6;

public interface b_2 {
    Object get();
}
