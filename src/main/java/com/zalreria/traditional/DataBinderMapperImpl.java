/*
 * Data-binding mapper of the web module's layouts, js_web_activity and js_web_fragment, in the
 * form of the app's mapper (com.obnotro.lemon.DataBinderMapperImpl), which lists it among its
 * dependencies. The module's layouts declare no variable.
 */
package com.zalreria.traditional;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnotro.boob.R;
import com.zalreria.traditional.databinding.JsWebActivityBindingImpl;
import com.zalreria.traditional.databinding.JsWebFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an unknown key, which
   * getDataBinder reads as a layout outside this mapper.
   */
  private static final int LAYOUT_JSWEBACTIVITY = 1;

  private static final int LAYOUT_JSWEBFRAGMENT = 2;

  /**
   * Maps this module's R.layout ids to the internal ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.js_web_activity, LAYOUT_JSWEBACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.js_web_fragment, LAYOUT_JSWEBFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root's tag names the layout variant; a missing tag throws rather than returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_JSWEBACTIVITY:
          // Each layout has only the variant tagged with the suffix _0; any other tag throws.
          if ("layout/js_web_activity_0".equals(tag)) {
            return new JsWebActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for js_web_activity is invalid. Received: " + tag);
        case LAYOUT_JSWEBFRAGMENT:
          if ("layout/js_web_fragment_0".equals(tag)) {
            return new JsWebFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for js_web_fragment is invalid. Received: " + tag);
      }
    }
    // Null means the layout id is not one this mapper knows.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Neither layout here is bound from several root views. This method only insists on a tag for
    // known layouts, and it returns null in every case.
    if (views == null || views.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of the tag check in getDataBinder.
    if ("layout/js_web_activity_0".equals(tag)) {
      return R.layout.js_web_activity;
    }
    if ("layout/js_web_fragment_0".equals(tag)) {
      return R.layout.js_web_fragment;
    }
    // 0 means the tag belongs to no layout here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is the _all id; any other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
