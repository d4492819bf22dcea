/*
 * Maps two layout resources to their generated binding classes for data binding. A layout id is
 * first translated to an internal index through LAYOUT_IDS, then the root view's tag is checked
 * against the expected layout tag before the matching binding is built; getLayoutId does the
 * reverse lookup from tag to resource id.
 */
package com.syvonix.winyourday;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AlarmRecurringOptionsBindingImpl;
import app.binding.RecurringOptionsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The index values 1 and 2 are keys only; 0 stays unused because SparseIntArray.get returns 0
     * for a missing key.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(R.layout.fragment_select_recurring, 1);
        LAYOUT_IDS.put(R.layout.fragment_slide_show_recurring_bottom_sheet, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Adds the base adapters mapper so that layouts and bindings from that library are also
        // found through this mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // A zero index means the layout isn't one of these two, so the method falls through to
        // null. Example: fragment_select_recurring maps to 1, and a root tag of
        // layout/fragment_select_recurring_0 then yields a RecurringOptionsBindingImpl.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId != 1) {
                if (localizedLayoutId == 2) {
                    if ("layout/fragment_slide_show_recurring_bottom_sheet_0".equals(tag)) {
                        return new AlarmRecurringOptionsBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_slide_show_recurring_bottom_sheet is invalid. Received: " + tag);
                }
            } else if ("layout/fragment_select_recurring_0".equals(tag)) {
                return new RecurringOptionsBindingImpl(mapperComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for fragment_select_recurring is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        // Neither layout has a merge root, so there is never more than one root view.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(mapperComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_select_recurring_0".equals(tag)) {
            return R.layout.fragment_select_recurring;
        }
        if ("layout/fragment_slide_show_recurring_bottom_sheet_0".equals(tag)) {
            return R.layout.fragment_slide_show_recurring_bottom_sheet;
        }
        // Zero signals a tag that matches neither layout.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The view-model variable of both layouts is BR id 10 (see setViewModel).
        return localId == 10 ? "viewModel" : null;
    }
}
