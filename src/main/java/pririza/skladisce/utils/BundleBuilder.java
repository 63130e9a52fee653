/*
 * Fluent builder around one Bundle. Each put method stores a value and returns the same builder so
 * calls chain, and getBundle hands out that same Bundle, so later puts still change a bundle
 * already returned.
 */
package pririza.skladisce.utils;

import android.os.Bundle;

public class BundleBuilder {

    private Bundle bundle;

    public BundleBuilder() {
        bundle = new Bundle();
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putFloat(String key, float value) {
        bundle.putFloat(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }
}
