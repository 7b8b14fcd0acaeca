// Stand-in for an SDK-internal dependency-injection binding.
package wiring;

import core.CoreComponent;

public class Binding {
    public final CoreComponent component;

    public Binding(CoreComponent component) {
        this.component = component;
    }
}
