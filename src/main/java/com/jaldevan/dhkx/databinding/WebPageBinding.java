package com.jaldevan.dhkx.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldevan.dhkx.R;
import com.jaldevan.dhkx.base.BaseWebView;

/**
 * Written by hand in place of the data binding compiler's output: a layout whose one view is the
 * BaseWebView with id web_view (its own WebView inside has id webView), with no variables to bind.
 */
public abstract class WebPageBinding extends ViewDataBinding {

    public final BaseWebView webView;

    protected WebPageBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        webView = root.findViewById(R.id.web_view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
