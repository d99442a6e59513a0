/*
 * Screen that lists the user's watch-history entries. onCreate builds a HistoryPresenter, sets up
 * a vertical RecyclerView with a HistoryListAdapter whose listener is that presenter, and then
 * asks the presenter to load data. Results come back through showData, which replaces the
 * adapter's items and redraws the whole list. The loading, dialog and toast callbacks map
 * presenter state onto the base activity's indicator and toasts.
 */
package com.ys.freecine.majiaui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.common.ui.BarActivity;
import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.ys.freecine.R;
import com.ys.freecine.majiaui.adapter.HistoryListAdapter;

import base.core.util.ActionCallback;
import base.core.util.ToastUtils;
import base.app.main.mvp.view.HistoryView;
import base.app.main.mvp.presenter.HistoryPresenter;

import java.util.List;

public class HistoryMaJiaActivity extends BarActivity implements HistoryView {
    private HistoryPresenter presenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_new_frends, true );
        setActionBarTitle(getString(R.string.mine_history), true, new ActionCallback() {
            @Override
            public void apply() {
                finish();
            }
        });

        presenter = new HistoryPresenter(this);
        // Views are set up before loadData so that the adapter already exists when showData is
        // called; if it were not, showData would skip the update.
        initViews();
        presenter.loadData();
        initData();

    }
    /**
     * Created once and kept for the activity's life; showData fills it in later.
     */
    private HistoryListAdapter adapter;
    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 初始化适配器
        if (adapter == null) {
            adapter = new HistoryListAdapter();
            // Item events on the list are forwarded to the presenter.
            adapter.setListener(presenter);
        }
        recyclerView.setAdapter(adapter);
    }

    private void initData() {

    }

    @Override
    public void showData(List<VideoLookHistoryEntry> data) {
        // A missing adapter means the data is ignored. Otherwise the listener is set again, the
        // items are replaced, and notifyDataSetChanged redraws every row.
        if (adapter != null) {
            adapter.setListener(presenter);
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    public void loading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public void showDialog(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public void showToast(String msg) {
        // Empty or null messages are ignored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ToastUtils.show(this, msg);
    }

}
