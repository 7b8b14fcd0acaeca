// Stand-in for the Facebook SDK's com.facebook.GraphRequestBatch.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class GraphRequestBatch {
    public final List callbacks = new ArrayList();
}
