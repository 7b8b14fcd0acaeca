// Stand-in for a kotlinx.coroutines internal marker symbol.
package symbol;

public class Symbol {
}
