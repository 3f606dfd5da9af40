// Stand-in for the Google Play services callback that hands a created delegate to
// com.google.android.gms.dynamic.a.
package com.google.android.gms.dynamic;

public interface f<T> {
    void a(T delegate);
}
