/*
 * Holds a banner row's list of videos together with the parent's selectedVideo LiveData, so the
 * row's binding reads and writes the page's one selected video. multiItemType records which row
 * layout it takes.
 */
package f.o.a.n.t.j1;

import androidx.lifecycle.MutableLiveData;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

import java.util.List;

import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * A banner of videos; the banner tapped is the page's selected video.
 */
public class HomeSlideItem extends ItemViewModel<HomeMidNightMultipleListViewModel> {

    /**
     * Its own field, which hides the base class's viewModel but holds the same object.
     */
    public final HomeMidNightMultipleListViewModel viewModel;
    public final List<RecommandVideosEntity> videos;
    public final MutableLiveData<RecommandVideosEntity> selectedVideo;

    public HomeSlideItem(HomeMidNightMultipleListViewModel viewModel, List<RecommandVideosEntity> videos, String type) {
        super(viewModel);
        this.viewModel = viewModel;
        this.videos = videos;
        // The parent's own LiveData instance, so a value set through this row is what the page
        // sees.
        this.selectedVideo = viewModel.selectedVideo;
        multiItemType(type);
    }
}
