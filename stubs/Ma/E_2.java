// Stands in for jsoup's org.jsoup.parser.Parser under the short name the video list adapter uses to
// decode HTML entities in titles: b() = Parser.htmlParser(), d(reader, baseUri) = parseInput, and
// g0() on the result = the parsed document's text().
package Ma;

import java.io.Reader;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public final class E_2 {
    private final Parser parser;

    private E_2(Parser parser) {
        this.parser = parser;
    }

    public static E_2 b() {
        return new E_2(Parser.htmlParser());
    }

    public Parsed d(Reader input, String baseUri) {
        return new Parsed(parser.parseInput(input, baseUri));
    }

    /** The parsed document; g0() is its text. */
    public static final class Parsed {
        public final Document document;

        Parsed(Document document) {
            this.document = document;
        }

        public String g0() {
            return document.text();
        }
    }
}
