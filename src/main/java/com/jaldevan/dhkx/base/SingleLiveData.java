package com.jaldevan.dhkx.base;

import androidx.lifecycle.j;
import androidx.lifecycle.p;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveData<T> extends androidx.lifecycle.o<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(j owner, p<? super T> observer) {
        e();
        super.f(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.a(value);
            }
        });
    }

    @Override
    public void j(T value) {
        pending.set(true);
        super.j(value);
    }
}
