// Stands in for jsoup's org.jsoup.parser.Parser under the name the feed search screen turns html into
// text with: create() = Parser.htmlParser(), parse(reader, baseUri) = Parser.parseInput (a Document).
package html;

import java.io.Reader;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public final class HtmlParser {
    public final Parser parser;

    private HtmlParser(Parser parser) {
        this.parser = parser;
    }

    public static HtmlParser create() {
        return new HtmlParser(Parser.htmlParser());
    }

    public Document parse(Reader input, String baseUri) {
        return parser.parseInput(input, baseUri);
    }
}
