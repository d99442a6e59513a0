/*
 * Base of the home page's module rows. From one HomeMultipleEntry, the constructor sets the row
 * type and title and turns each video in the block list into a row through the subclass's row().
 * The more command opens VideoMoreListActivity with the module's name and id.
 */
package f.o.a.n.t.j1;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.HomeMultipleEntry;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;
import com.ys.freecine.ui.homecontent.more.VideoMoreListActivity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A home module: its name, its videos as rows of type R, and "more", which opens the module's
 * whole list.
 */
public abstract class ModuleItem<R> extends ItemViewModel<HomeMidNightMultipleListViewModel> {

    public final HomeMultipleEntry entry;
    public ObservableField<String> title = new ObservableField<>();
    public ObservableArrayList<R> videos = new ObservableArrayList<>();

    protected ModuleItem(HomeMidNightMultipleListViewModel viewModel, HomeMultipleEntry entry, String type) {
        super(viewModel);
        this.entry = entry;
        multiItemType(type);
        title.set(entry.getName());
        // A null block list leaves the module with no rows instead of failing.
        if (entry.getBlock_list() != null) {
            for (RecommandVideosEntity video : entry.getBlock_list()) {
                // row() runs during construction, before any subclass field initialisers, so an
                // override may use only viewModel and its argument.
                videos.add(row(video));
            }
        }
    }

    protected abstract R row(RecommandVideosEntity video);

    public BindingCommand moreCommand = new BindingCommand(this::openMore);

    private void openMore() {
        Bundle bundle = new Bundle();
        // These extras carry the module's name and id to the opened screen under these key names.
        bundle.putString("videoTitle", entry.getName());
        bundle.putInt("videoModuleId", entry.getId());
        viewModel.startActivity(VideoMoreListActivity.class, bundle);
    }

    /** The ids of the given videos, comma-joined. */
    protected static String ids(java.util.List<RecommandVideosEntity> videos) {
        StringBuilder ids = new StringBuilder();
        for (RecommandVideosEntity video : videos) {
            // A comma goes before every id but the first: ids 7, 8 and 9 give "7,8,9", and no
            // videos give an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(video.getId());
        }
        return ids.toString();
    }
}
