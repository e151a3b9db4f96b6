/*
 * Delivers each value set through setValue to at most one observer callback, and only once.
 * setValue raises the pending flag, every registered observer is wrapped, and the first wrapper to
 * clear the flag passes the value on while the others drop it.
 */
package com.jaldevan.dhkx.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        hasActiveObservers();
        super.observe(owner, value -> {
            // Also prevents redelivery of a consumed value when an observer becomes active again,
            // because the flag stays false until the next setValue.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
