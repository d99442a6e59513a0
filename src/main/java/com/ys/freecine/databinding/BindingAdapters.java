/*
 * Each adapter ties one view to one observable, command or list. Observables go through watch(),
 * which keeps the field and its callback in a view tag under a per-kind key. It unhooks the
 * previous pair on rebind and applies the current value at once. Text watchers and click listeners
 * are also replaced rather than stacked, so calling setVariable again on the same views is
 * expected.
 */
package com.ys.freecine.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridarix.widget.AfterTextWatcher;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import java.util.Objects;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * What the hand-written bindings call to tie a view to a view model's field, command or list,
 * as the data binding compiler's generated code calls binding adapters. A view bound again (a
 * recycled row) lets go of the field it watched before.
 */
public class BindingAdapters {

    /**
     * A null value shows as empty text. setText runs only when the text differs, which leaves the
     * cursor alone and stops textTwoWay from looping.
     */
    public static void text(TextView view, ObservableField<String> field) {
        watch(view, R.id.bind_text, field, () -> {
            String text = field.get();
            if (!Objects.equals(view.getText().toString(), text == null ? "" : text)) {
                view.setText(text);
            }
        });
    }

    /** Text both ways: the field's value shows, and what the user types is set on the field. */
    public static void textTwoWay(TextView view, ObservableField<String> field) {
        // The order matters. The watch fills the view first, and the watcher added after it copies
        // each edit to the field. That set calls back into text(), finds the text equal and does
        // nothing.
        text(view, field);
        onTextChanged(view, R.id.bind_text_watcher, field::set);
    }

    /**
     * Uses its own tag key, so a view can carry both a two-way watcher and a command watcher
     * without one removing the other.
     */
    public static void textChanged(TextView view, BindingCommand<String> command) {
        onTextChanged(view, R.id.bind_text_command, command::execute);
    }

    private interface TextSink {
        void accept(String text);
    }

    private static void onTextChanged(TextView view, int key, TextSink sink) {
        // The tag holds the watcher added by the last call with this key. Removing it keeps a
        // rebound view from feeding its old field or command.
        Object old = view.getTag(key);
        if (old != null) {
            view.removeTextChangedListener((TextWatcher) old);
        }
        TextWatcher watcher = new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sink.accept(s.toString());
            }
        };
        view.addTextChangedListener(watcher);
        view.setTag(key, watcher);
    }

    public static void image(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void image(ImageView view, ObservableField<String> url) {
        watch(view, R.id.bind_image, url, () -> image(view, url.get()));
    }

    public static void visible(View view, ObservableField<Boolean> field) {
        // A null field value counts as false, so the view stays GONE until the field is set to
        // true.
        watch(view, R.id.bind_visible, field, () -> view.setVisibility(Boolean.TRUE.equals(field.get()) ? View.VISIBLE : View.GONE));
    }

    /** Shown while the field is false. */
    public static void hidden(View view, ObservableField<Boolean> field) {
        // Shares the bind_visible key with visible(), so calling both on one view leaves only the
        // later watch in effect.
        watch(view, R.id.bind_visible, field, () -> view.setVisibility(Boolean.TRUE.equals(field.get()) ? View.GONE : View.VISIBLE));
    }

    public static void visible(View view, ObservableBoolean field) {
        watch(view, R.id.bind_visible, field, () -> view.setVisibility(field.get() ? View.VISIBLE : View.GONE));
    }

    public static void selected(View view, ObservableField<Boolean> field) {
        watch(view, R.id.bind_selected, field, () -> view.setSelected(Boolean.TRUE.equals(field.get())));
    }

    public static void selected(View view, ObservableBoolean field) {
        watch(view, R.id.bind_selected, field, () -> view.setSelected(field.get()));
    }

    /**
     * Replaces any earlier listener; the command runs with no argument.
     */
    public static void click(View view, BindingCommand<?> command) {
        view.setOnClickListener(v -> command.execute());
    }

    /** The included layout_toolbar: back, title and right-hand text. */
    public static void toolbar(View root, ToolbarViewModel<?> viewModel) {
        click(root.findViewById(R.id.toolbar_back), viewModel.backOnClick);
        text(root.findViewById(R.id.toolbar_title), viewModel.titleText);
        TextView right = root.findViewById(R.id.toolbar_right);
        text(right, viewModel.rightText);
        visible(right, viewModel.rightTextVisible);
        click(right, viewModel.rightTextOnClick);
    }

    /**
     * Binds the list on the next frame, as generated bindings do, so that an adapter the screen
     * sets in code first is the one that gets the items.
     */
    public static <T> void items(RecyclerView view, ObservableList<T> items, ItemBinding<T> itemBinding) {
        // An existing layout manager is kept, so a horizontal one set in a binding's constructor
        // survives.
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
        // The nulls leave the adapter, item ids, holder factory and diff config to the library,
        // which reuses a binding adapter already set on the view. Each call posts a fresh set.
        view.post(() -> BindingRecyclerViewAdapters.setAdapter(view, itemBinding, items, null, null, null, null));
    }

    private static void watch(View view, int key, Observable field, Runnable update) {
        // The tag is a two-element pair: the watched field, then the callback registered on it.
        Object[] old = (Object[]) view.getTag(key);
        if (old != null) {
            ((Observable) old[0]).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) old[1]);
        }
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                update.run();
            }
        };
        field.addOnPropertyChangedCallback(callback);
        view.setTag(key, new Object[]{field, callback});
        // Runs once now so the view shows the current value without waiting for a change.
        update.run();
    }
}
