// Stand-in for a Retrofit internal (Response).
package Oa;

public class P_2 {
}
