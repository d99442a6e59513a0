/*
 * Receives the whole watch history list in one call from HistoryPresenter.loadData.
 */
package base.app.main.mvp.view;

import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;

import java.util.List;

/**
 * The watch history screen.
 */
public interface HistoryView {
    void showData(List<VideoLookHistoryEntry> data);
}
