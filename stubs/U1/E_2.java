// Stand-in for an emoji2 internal (EmojiCompat.Config).
package U1;

public class E_2 {
    public Object b;
}
