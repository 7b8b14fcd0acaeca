// Stand-in for an SDK-internal dependency-injection component holder.
package inject;

public class ComponentHolder {
    public Object component;
}
