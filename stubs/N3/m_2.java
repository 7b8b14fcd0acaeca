// Stand-in for the Facebook SDK's ShareContent types other than links.
package N3;

public class m_2 {
}
