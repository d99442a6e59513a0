/*
 * Loads the watch history from VideoLookHistoryDao into the view. As the adapter's click listener,
 * it opens VideoPlayDetailActivity for a tapped row, passing the entry's id under the "id" extra.
 */
package base.app.main.mvp.presenter;

import android.content.Intent;
import android.view.View;

import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.majiaui.adapter.HistoryListAdapter;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import base.app.main.mvp.view.HistoryView;

/**
 * The watch history, newest first; a row plays its video again.
 */
public class HistoryPresenter implements HistoryListAdapter.OnItemClickListener {

    private final HistoryView view;

    public HistoryPresenter(HistoryView view) {
        this.view = view;
    }

    public void loadData() {
        // Each call queries the whole history again and hands it to the view.
        view.showData(VideoLookHistoryDao.getInstance().queryHistory());
    }

    @Override
    public void onItemClick(View itemView, VideoLookHistoryEntry entry) {
        // The activity is started from the row view's context, so the presenter holds no activity
        // of its own.
        Intent intent = new Intent(itemView.getContext(), VideoPlayDetailActivity.class);
        intent.putExtra("id", entry.getId());
        itemView.getContext().startActivity(intent);
    }
}
