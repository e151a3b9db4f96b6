package com.jaldevan.dhkx.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_main, written by hand in place of the data binding compiler's output.
 */
public class MainBinding extends WebPageBinding {

    public MainBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
