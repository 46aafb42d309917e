package app.owl.detectghost;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
