// Stand-in for an SDK-internal dependency-injection component.
package core;

public class CoreComponent {
}
