package com.bumptech.glide;

import java.util.Collections;
import java.util.List;

/**
 * Makes the lists that the step spinners show.
 */
public final class d_2 {
    // The one-item list of x.
    public static <T> List<T> C(T x) {
        return Collections.singletonList(x);
    }
}
