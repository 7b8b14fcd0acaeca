// Stand-in for the Facebook SDK's FacebookException.
package com.facebook;

public class n_2 extends RuntimeException {
}
