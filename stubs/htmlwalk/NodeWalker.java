// Stand-in for a jsoup internal used by the text-accumulator copy (NodeVisitor with the node types below).
package htmlwalk;

import htmldom.DomNode;

public interface NodeWalker {
    void enter(DomNode node, int depth);

    void leave(DomNode node, int depth);
}
