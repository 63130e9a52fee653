package pririza.skladisce;

/**
 * Build settings that ActivityLogin reads; this build is the debug build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
