/*
 * Supplies the data-binding runtime with this module's lookups: it chains the base-adapters
 * library's mapper as a dependency, maps binding ids to names through IdNameTable and layout tags
 * to ids through KeyIdMap, and resolves bindings only for layouts listed in layoutIdsNeedingTag.
 */
package com.renvodex.mi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Created empty, so get returns 0 for any index and both getDataBinder methods fall through to
   * null while it stays that way.
   */
  public static final SparseIntArray layoutIdsNeedingTag = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all"; an id with no entry makes SparseArray.get return null.
    return IdNameTable.idToName.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutsIndex) {
    int localizedLayout = layoutIdsNeedingTag.get(layoutsIndex);
    if (localizedLayout > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayout) {
        default: return null;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutsIndex) {
    // A null or empty array returns before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayout = layoutIdsNeedingTag.get(layoutsIndex);
    if (localizedLayout > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayout) {
        default: return null;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null tags and unknown tags both give 0; the null check on tmpVal avoids unboxing null.
    Integer tmpVal = KeyIdMap.nameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class IdNameTable {
    public static final SparseArray<String> idToName = new SparseArray<String>(1);
    static {
      idToName.put(0, "_all");
    }
  }

  public static class KeyIdMap {
    public static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
  }
}
