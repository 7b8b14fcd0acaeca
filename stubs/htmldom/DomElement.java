// Stand-in for a jsoup internal used by the text-accumulator copy (Element and its Tag).
package htmldom;

public class DomElement extends DomNode {
    public final Tag tag = new Tag();
    public String name = "";

    /**
     * Appends the text as it is, while jsoup's Element normalises its whitespace unless the parent
     * preserves whitespace.
     */
    public static void appendText(StringBuilder sb, DomText text) {
        sb.append(text.text);
    }

    public boolean nameIs(String name) {
        return this.name.equals(name);
    }

    public static class Tag {
        public int formatFlags;
    }
}
