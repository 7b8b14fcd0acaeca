// Stand-in for kotlinx.coroutines' NULL marker symbol.
package symbols;

import symbol.Symbol;

public final class NullSymbols {
    public static final Symbol NULL = new Symbol();
}
