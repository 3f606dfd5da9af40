// Stand-in for the Google Play services callback that hands a created delegate to
// com.google.android.gms.dynamic.DeferredLifecycleHelper.
package com.google.android.gms.dynamic;

public interface OnDelegateCreatedListener<T> {
    void onDelegateCreated(T delegate);
}
