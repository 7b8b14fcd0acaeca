// Stands in for jsoup's org.jsoup.nodes.Element under the name the search screen reads result pages
// with: a thin wrapper over the real element (select, selectFirst, text, attr).
package app.html;

import org.jsoup.nodes.Element;

import app.select.ElementList;

public final class HtmlElement {
    public final Element element;

    public HtmlElement(Element element) {
        this.element = element;
    }

    public ElementList select(String cssQuery) {
        return new ElementList(element.select(cssQuery));
    }

    public HtmlElement selectFirst(String cssQuery) {
        Element first = element.selectFirst(cssQuery);
        return first == null ? null : new HtmlElement(first);
    }

    public String text() {
        return element.text();
    }

    public String attr(String attributeKey) {
        return element.attr(attributeKey);
    }
}
