/*
 * Binds activity_search_content_video to a SearchContentVideoViewModel. It covers the search
 * field, the action label, the hot-word list with its clear control, and the result list with its
 * empty notice. Any variable id other than BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.homecontent.videosearch.SearchContentVideoViewModel;

/**
 * Binding of activity_search_content_video.
 */
public class ActivitySearchContentVideoBinding extends ViewDataBinding {

    /**
     * Exposed and also bound below, so the screen can reach the field directly.
     */
    public final EditText etSearch;

    public ActivitySearchContentVideoBinding(View root) {
        super(root);
        etSearch = root.findViewById(R.id.et_search);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        SearchContentVideoViewModel viewModel = (SearchContentVideoViewModel) value;
        View root = getRoot();
        // The field gets both a two-way binding to keyword and a text-change command, so each edit
        // updates keyword and is also passed to textChangeCommand.
        BindingAdapters.textTwoWay(etSearch, viewModel.keyword);
        BindingAdapters.textChanged(etSearch, viewModel.textChangeCommand);
        // A listener is set directly on the field; on the keyboard's search action it executes
        // clearKeywordCommand.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.clearKeywordCommand.execute();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling of
            // the action still runs.
            return false;
        });
        TextView action = root.findViewById(R.id.tv_search_action);
        // The action label shows selectedFilter and runs searchCommand when tapped.
        BindingAdapters.text(action, viewModel.selectedFilter);
        BindingAdapters.click(action, viewModel.searchCommand);
        // The hot-word block and the result list each have their own visibility field; this
        // binding does not make them exclusive.
        BindingAdapters.visible(root.findViewById(R.id.ll_hot_words), viewModel.isHotWordsVisible);
        BindingAdapters.click(root.findViewById(R.id.tv_clear_hot_words), viewModel.clearHistoryCommand);
        BindingAdapters.items(root.findViewById(R.id.rv_hot_words), viewModel.hotWordItems, viewModel.hotWordItemBinding);
        BindingAdapters.visible(root.findViewById(R.id.rv_search_results), viewModel.isSearchResultVisible);
        // rv_search_results is bound twice: its visibility follows isSearchResultVisible and its
        // items follow extendWordItems.
        BindingAdapters.items(root.findViewById(R.id.rv_search_results), viewModel.extendWordItems, viewModel.extendWordItemBinding);
        BindingAdapters.visible(root.findViewById(R.id.tv_search_empty), viewModel.isExtendWordsEmpty);
        return true;
    }
}
