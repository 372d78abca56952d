package it.sybevia.android.it.ledro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
