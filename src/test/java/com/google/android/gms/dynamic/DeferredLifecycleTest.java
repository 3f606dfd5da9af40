/*
 * Checks DeferredLifecycleHelper from outside. Lifecycle calls made before a delegate exists are
 * held and then replayed when the callback kept by Holder delivers one, and with no delegate the
 * view shows a placeholder. The first test expects inflate, create, createView and start to be
 * replayed, but not the resume that the later pause cancels. The state saved in the meantime must
 * hold both bundles given earlier.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeferredLifecycleTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).get());

	/** Plays the caller: keeps the callback and hands the delegate in later. */
	static class Holder extends DeferredLifecycleHelper<LifecycleDelegate> {
		/**
		 * Set by createDelegate; the test calls it later to deliver the delegate.
		 */
		OnDelegateCreatedListener<LifecycleDelegate> callback;

		@Override
		protected void createDelegate(OnDelegateCreatedListener<LifecycleDelegate> callback) {
			this.callback = callback;
		}
	}

	@Test
	public void queuedCallsReplayInOrderLessThoseTornDown() {
		Holder holder = new Holder();
		Bundle first = new Bundle();
		first.putString("first", "1");
		Bundle second = new Bundle();
		second.putString("second", "2");
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		holder.onInflate(activity, null, first);
		holder.onCreate(second);
		ViewGroup frame = (ViewGroup) holder.onCreateView(inflater, null, null);
		holder.onStart();
		holder.onResume();
		// The pause after the resume is why onResume is absent from the replay expected below.
		holder.onPause();

		Bundle saved = new Bundle();
		holder.onSaveInstanceState(saved);
		assertEquals("1", saved.getString("first"));
		assertEquals("2", saved.getString("second"));

		final List<String> calls = new ArrayList<>();
		final View delegateView = new View(app);
		// A dynamic proxy records each method name and returns delegateView from any method that
		// returns a View, and null from the rest.
		LifecycleDelegate delegate = (LifecycleDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {LifecycleDelegate.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getReturnType() == View.class ? delegateView : null;
				});
		holder.callback.onDelegateCreated(delegate);
		assertEquals(Arrays.asList("onInflate", "onCreate", "onCreateView", "onStart"), calls);
		// After delivery, the frame from onCreateView holds only the delegate's view.
		assertEquals(1, frame.getChildCount());
		assertSame(delegateView, frame.getChildAt(0));
	}

	@Test
	public void placeholderShowsMessageAndActionButtonOnlyWhenThereIsAnAction() {
		// With no delegate, the frame's first child is the placeholder layout, with the message
		// first and then the action button.
		ViewGroup layout = (ViewGroup) ((ViewGroup) new Holder().onCreateView(inflater, null, null)).getChildAt(0);
		assertEquals("Google Play services is missing.", ((TextView) layout.getChildAt(0)).getText().toString());
		Button install = (Button) layout.getChildAt(1);
		install.performClick();
		assertEquals("market://details?id=com.google.android.gms", shadowOf(app).getNextStartedActivity().getDataString());

		// Once Play services is installed there is no install action, so only the message remains.
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(services);
		layout = (ViewGroup) ((ViewGroup) new Holder().onCreateView(inflater, null, null)).getChildAt(0);
		assertEquals(1, layout.getChildCount());
	}
}
