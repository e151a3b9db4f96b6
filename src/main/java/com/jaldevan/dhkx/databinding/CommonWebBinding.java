package com.jaldevan.dhkx.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_common_web, written by hand in place of the data binding compiler's output.
 */
public class CommonWebBinding extends WebPageBinding {

    public CommonWebBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
