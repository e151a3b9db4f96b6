package androidx.databinding;

import android.view.View;

import com.jaldevan.dhkx.R;
import com.jaldevan.dhkx.databinding.CommonWebBinding;
import com.jaldevan.dhkx.databinding.MainBinding;

/**
 * Written by hand in place of the data binding compiler's output: maps the app's two bound layouts
 * to their bindings, as DataBindingUtil asks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new MainBinding(component, view);
        }
        if (layoutId == R.layout.activity_common_web) {
            return new CommonWebBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
