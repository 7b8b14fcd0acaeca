/*
 * A raw HashMap subclass with no members of its own; it behaves exactly as HashMap.
 */
package app.util2;

import java.util.HashMap;

public final class ParamMap extends HashMap {

}
