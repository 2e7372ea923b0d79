/*
 * Hands each observer only the values set after it subscribed. setValue raises a version counter.
 * Each observer is registered through a wrapper that records the counter when it subscribes and
 * passes a value on only once the counter has moved past what it last saw. This swallows the held
 * value that LiveData replays to a new observer. The wrappers map links each caller's observer to
 * its wrapper, so removeObserver can unregister what the superclass actually holds.
 */
package androidx.lifecycle;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Event channel of LiveDataEventBus: an observer sees only the values set after it subscribed,
 * never the one already held when it started observing.
 */
public class CustomEventMutableLiveData<T> extends MutableLiveData<T> {
    /**
     * Counts setValue calls. If two values have been set, it is 2, so a new wrapper starts at 2,
     * drops the replayed value (2 > 2 fails) and passes the next one (3).
     */
    private int eventVersion = 0;
    /**
     * Keyed by the caller's observer. The value is the wrapper that the superclass holds.
     */
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    /** Sets the value at once on the main thread, else posts it there. */
    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            // LiveData later calls setValue on the main thread, so the overridden version still
            // raises the counter.
            postValue(value);
        }
    }

    @Override
    public void setValue(T value) {
        eventVersion++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        // LiveData removes observers by their wrapper, for example when a lifecycle is destroyed,
        // so the argument may itself be a wrapper stored as a map value.
        if (wrapper == null) {
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> wrap(final Observer<? super T> observer) {
        final int startVersion = eventVersion;
        Observer<T> wrapper = new Observer<T>() {
            private int seenVersion = startVersion;

            @Override
            public void onChanged(T t) {
                // Also stops a second delivery of a value the wrapper has already passed on.
                if (eventVersion > seenVersion) {
                    seenVersion = eventVersion;
                    observer.onChanged(t);
                }
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
