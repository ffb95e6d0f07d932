// Stand-in for the old Android support annotations (android.support.annotation), which the served Audience Network 5.8.0 classes carry; only Google's own repository serves them.
package android.support.annotation;

public @interface UiThread {
}
