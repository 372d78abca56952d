/*
 * Defines the maps receive permission name as a nested constant.
 */
package it.sybevia.android.it.ledro;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.example.mapdemo.permission.MAPS_RECEIVE";
    }
}
