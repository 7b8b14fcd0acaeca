// Stand-in for a library-internal view-holder callback interface that the never-constructed
// copy app.entrydetail.ActionRunner implements: just what compiles.
package callbacks;

public interface ViewHolderCallback {
    void bind(ViewHolderEvent event);

    void execute();
}
