// Stand-in for androidx.databinding: the base of the hand-written binding classes. A binding
// holds its root view; setVariable hands it the view model to wire to the views.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {

    private final View root;
    private LifecycleOwner lifecycleOwner;
    private final List<OnRebindCallback> rebindCallbacks = new ArrayList<>();

    protected ViewDataBinding(View root) {
        this.root = root;
        root.setTag(R_TAG, this);
    }

    static final int R_TAG = 0x7f7f0001;

    public View getRoot() {
        return root;
    }

    /** Wires the variable with this id to the views; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    @SuppressWarnings("unchecked")
    public void executePendingBindings() {
        // Only runs the rebind callbacks; the library also rebinds changed views here.
        for (OnRebindCallback callback : new ArrayList<>(rebindCallbacks)) {
            if (callback.onPreBind(this)) {
                callback.onBound(this);
            } else {
                callback.onCanceled(this);
            }
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void addOnRebindCallback(OnRebindCallback callback) {
        rebindCallbacks.add(callback);
    }
}
