// Stand-in for the library-internal event type of callbacks.ViewHolderCallback (used only by the
// never-constructed app.entrydetail.ActionRunner): just what compiles.
package callbacks;

public class ViewHolderEvent {
}
