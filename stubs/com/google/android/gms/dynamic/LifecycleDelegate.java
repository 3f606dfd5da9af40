// Stand-in for the Google Play services lifecycle delegate interface, with the members that
// com.google.android.gms.dynamic.a calls; the caller of a supplies the implementation.
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleDelegate {
    void a(Activity activity, Bundle attrs, Bundle savedInstanceState);

    void a(Bundle savedInstanceState);

    View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void a();

    void b();

    void b(Bundle outState);

    void c();

    void d();

    void e();

    void f();

    void g();
}
