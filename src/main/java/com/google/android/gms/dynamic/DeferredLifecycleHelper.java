/*
 * Holds lifecycle calls for a delegate that may not exist yet and replays them once it arrives.
 * Each queued call goes through queueTask. If the delegate exists, the call runs at once;
 * otherwise it is stored, its bundle is merged, and the subclass's createDelegate is asked to
 * build one. When creationCallback fires, the stored calls run in order and the queue and saved
 * bundle are cleared. Teardown calls made while waiting drop the matching queued steps instead.
 * onCreateView shows an unavailable message until the real view can be added.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {

    /**
     * A queued lifecycle step with its rank: 0 inflate, 1 create, 2 create view, 4 start, 5
     * resume. trimPendingTasks compares these ranks.
     */
    private interface DelegateTask {
        void apply(LifecycleDelegate delegate);

        int getState();
    }

    private LinkedList<DelegateTask> pendingTasks;
    /**
     * Merged copy of every bundle passed while waiting. onSaveInstanceState hands it out if state
     * is saved before any delegate exists.
     */
    private Bundle savedState;
    private T delegate;

    private final OnDelegateCreatedListener<T> creationCallback = new OnDelegateCreatedListener<T>() {
        @Override
        public void onDelegateCreated(T lifecycleDelegate) {
            // The delegate is set before the tasks run because each task calls this field, not its
            // argument.
            delegate = lifecycleDelegate;
            for (DelegateTask task : pendingTasks) {
                task.apply(delegate);
            }

            // Once replayed, the queue and the merged bundle are no longer needed; later calls go
            // straight to the delegate.
            pendingTasks.clear();
            savedState = null;
        }
    };

    /**
     * Removes queued steps from the end while their rank is at least state. For example, a queue
     * of create (1), create view (2), start (4) and resume (5) trimmed at 4 keeps create and
     * create view.
     */
    private void trimPendingTasks(int state) {
        while (!pendingTasks.isEmpty() && pendingTasks.getLast().getState() >= state) {
            pendingTasks.removeLast();
        }
    }

    private void queueTask(Bundle newState, DelegateTask task) {
        if (delegate != null) {
            // Delegate already exists, run the task right away
            task.apply(delegate);
            return;
        }
        if (pendingTasks == null) {
            pendingTasks = new LinkedList<>();
        }
        pendingTasks.add(task);
        if (newState != null) {
            // The first bundle is cloned so later merges leave the caller's bundle unchanged.
            // After that, putAll overwrites any key that repeats.
            if (savedState == null) {
                savedState = (Bundle) newState.clone();
            } else {
                savedState.putAll(newState);
            }
        }
        // createDelegate is asked again on every call queued while no delegate exists, so
        // implementations must cope with repeated requests.
        createDelegate(creationCallback);
    }

    public static void showGooglePlayUnavailableMessage(FrameLayout frameLayout) {
        final Context context = frameLayout.getContext();
        // This error code feeds both helper calls below and the intent started by the button.
        final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        String message = GooglePlayServicesUtil.b(context, errorCode);
        final String action = GooglePlayServicesUtil.c(context, errorCode);

        LinearLayout layout = new LinearLayout(frameLayout.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(layout);

        TextView messageView = new TextView(frameLayout.getContext());
        messageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        messageView.setText(message);
        layout.addView(messageView);

        // The button is added only when an action text comes back, and its click starts the intent
        // built from the same error code.
        if (action != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(action);
            layout.addView(button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(GooglePlayServicesUtil.a(context, errorCode));
                }
            });
        }
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        queueTask(savedInstanceState, new DelegateTask() {
            public int getState() {
                return 2;
            }

            public void apply(LifecycleDelegate delegate) {
                // Clears the placeholder added by handleGooglePlayUnavailable before adding the real
                // view.
                frameLayout.removeAllViews();
                frameLayout.addView(DeferredLifecycleHelper.this.delegate.onCreateView(inflater, container, savedInstanceState));
            }
        });
        // If createDelegate delivered the delegate during queueTask, the real view is already in
        // place and no message is shown.
        if (delegate == null) {
            handleGooglePlayUnavailable(frameLayout);
        }
        return frameLayout;
    }

    public T getDelegate() {
        return delegate;
    }

    public void onInflate(final Activity activity, final Bundle attrs, final Bundle savedInstanceState) {
        queueTask(savedInstanceState, new DelegateTask() {
            public int getState() {
                return 0;
            }

            public void apply(LifecycleDelegate delegate) {
                DeferredLifecycleHelper.this.delegate.onInflate(activity, attrs, savedInstanceState);
            }
        });
    }

    public void onCreate(final Bundle bundle) {
        queueTask(bundle, new DelegateTask() {
            public int getState() {
                return 1;
            }

            public void apply(LifecycleDelegate delegate) {
                DeferredLifecycleHelper.this.delegate.onCreate(bundle);
            }
        });
    }

    protected void handleGooglePlayUnavailable(FrameLayout frameLayout) {
        showGooglePlayUnavailableMessage(frameLayout);
    }

    protected abstract void createDelegate(OnDelegateCreatedListener<T> callback);

    public void onStart() {
        queueTask(null, new DelegateTask() {
            public int getState() {
                return 4;
            }

            public void apply(LifecycleDelegate delegate) {
                DeferredLifecycleHelper.this.delegate.onStart();
            }
        });
    }

    /**
     * Without a delegate, the merged bundles are copied out so state handed in earlier survives a
     * save.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        } else if (savedState != null) {
            outState.putAll(savedState);
        }
    }

    public void onResume() {
        queueTask(null, new DelegateTask() {
            public int getState() {
                return 5;
            }

            public void apply(LifecycleDelegate delegate) {
                DeferredLifecycleHelper.this.delegate.onResume();
            }
        });
    }

    /**
     * The teardown calls below pair with the queued calls: onPause with rank 5, onStop with 4,
     * onDestroyView with 2, onDestroy with 1. Without a delegate they cancel the matching queued
     * steps.
     */
    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        } else {
            trimPendingTasks(5);
        }
    }

    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        } else {
            trimPendingTasks(4);
        }
    }

    public void onDestroyView() {
        if (delegate != null) {
            delegate.onDestroyView();
        } else {
            trimPendingTasks(2);
        }
    }

    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        } else {
            // Trimming at rank 1 leaves a queued inflate step (rank 0) in place.
            trimPendingTasks(1);
        }
    }

    public void onLowMemory() {
        // Not queued: a low-memory call with no delegate is dropped.
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }
}
