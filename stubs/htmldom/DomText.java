// Stand-in for a jsoup internal used by the text-accumulator copy (TextNode).
package htmldom;

public class DomText extends DomNode {
    public String text = "";

    public static boolean endsWithSpace(StringBuilder sb) {
        return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
    }
}
