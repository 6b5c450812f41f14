// Stand-in for Google Analytics' HitBuilders (the implementation of play-services-analytics is
// not served): a screen view hit is an empty map of parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class AppViewBuilder {
        /**
         * The real builder also sets the hit type.
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
