// Stand-in for the Facebook SDK's FacebookServiceException.
package com.facebook;

public class u_2 extends n_2 {
    public q_2 C;
}
