// Stand-in for Crashlytics' session settings data (a library internal).
package F0;

public class m_2 {
}
