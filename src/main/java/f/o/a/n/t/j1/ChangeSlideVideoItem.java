/*
 * Wraps one recommended video for a home module row. Its click command posts the entity to the
 * parent view model's entityClickEvent, where whatever observes that event handles it.
 */
package f.o.a.n.t.j1;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.ui.homecontent.midnight.HomeMidNightMultipleListViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A video of a home module; a tap opens it.
 */
public class ChangeSlideVideoItem extends ItemViewModel<HomeMidNightMultipleListViewModel> {

    public final RecommandVideosEntity entity;

    public ChangeSlideVideoItem(HomeMidNightMultipleListViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel);
        this.entity = entity;
    }

    /**
     * Runs only when the row is clicked, so entity is always set by the time open reads it.
     */
    public BindingCommand itemClick = new BindingCommand(this::open);

    private void open() {
        viewModel.entityClickEvent.setValue(entity);
    }
}
