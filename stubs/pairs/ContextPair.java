// Stand-in for an SDK-internal writer/key pair.
package pairs;

public class ContextPair {
    public Object writer;
    public Object key;
}
