// Stand-in for a jsoup internal used by the text-accumulator copy (Node).
package htmldom;

public class DomNode {
    public DomNode next;

    public DomNode nextSibling() {
        return next;
    }
}
