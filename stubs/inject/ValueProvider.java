// Stand-in for an SDK-internal dependency-injection provider.
package inject;

public interface ValueProvider {
    Object get();
}
