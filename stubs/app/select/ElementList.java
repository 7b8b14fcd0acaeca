// Stands in for jsoup's org.jsoup.select.Elements under the name the search screen iterates: a thin
// wrapper over the real list (elements), iterated as HtmlElement.
package app.select;

import java.util.Iterator;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.html.HtmlElement;

public final class ElementList implements Iterable<HtmlElement> {
    public final Elements elements;

    public ElementList(Elements elements) {
        this.elements = elements;
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    @Override
    public Iterator<HtmlElement> iterator() {
        final Iterator<Element> it = elements.iterator();
        return new Iterator<HtmlElement>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public HtmlElement next() {
                Element next = it.next();
                return next == null ? null : new HtmlElement(next);
            }
        };
    }
}
