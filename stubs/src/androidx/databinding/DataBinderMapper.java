// Stand-in for androidx.databinding: maps a layout to its binding class. The app supplies
// androidx.databinding.DataBinderMapperImpl, as the data binding compiler would generate it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(View root, int layoutId);

    public abstract String convertBrIdToString(int id);
}
