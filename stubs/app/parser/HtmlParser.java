// Stands in for jsoup's org.jsoup.parser.Parser under the name the search screen parses result pages
// with: htmlParser() = Parser.htmlParser(), parseInput(reader, baseUri) = the parsed document.
package app.parser;

import java.io.Reader;

import org.jsoup.parser.Parser;

import app.html.HtmlElement;

public final class HtmlParser {
    public final Parser parser;

    private HtmlParser(Parser parser) {
        this.parser = parser;
    }

    public static HtmlParser htmlParser() {
        return new HtmlParser(Parser.htmlParser());
    }

    public HtmlElement parseInput(Reader input, String baseUri) {
        return new HtmlElement(parser.parseInput(input, baseUri));
    }
}
