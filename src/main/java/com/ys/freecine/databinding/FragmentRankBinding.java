/*
 * Finds the rank fragment's four tab containers, their four labels and the pager, and exposes them
 * as public fields. setVariable itself only wires the search icon to RankViewModel.searchCommand.
 * Tab selection, labels and paging get no listeners or values from this class.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.ranklist.RankViewModel;

/**
 * Binding of fragment_rank: the four tabs (the views with ids top, seven_rank, month_rank and
 * all_rank, holding their labels) and the pager.
 */
public class FragmentRankBinding extends ViewDataBinding {

    public final View layoutTop;
    public final View layoutSevenRank;
    public final View layoutMonthRank;
    public final View layoutAllRank;
    public final TextView tvTop;
    public final TextView tvSevenRank;
    public final TextView tvMonthRank;
    public final TextView tvAllRank;
    /**
     * Null when the layout has no view_pager id, since findViewById returns null for an id it
     * cannot find.
     */
    public final ViewPager viewPager;

    public FragmentRankBinding(View root) {
        super(root);
        layoutTop = root.findViewById(R.id.top);
        layoutSevenRank = root.findViewById(R.id.seven_rank);
        layoutMonthRank = root.findViewById(R.id.month_rank);
        layoutAllRank = root.findViewById(R.id.all_rank);
        tvTop = root.findViewById(R.id.tv_top);
        tvSevenRank = root.findViewById(R.id.tv_seven_rank);
        tvMonthRank = root.findViewById(R.id.tv_month_rank);
        tvAllRank = root.findViewById(R.id.tv_all_rank);
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // Any id other than BR.viewModel is refused above; a value that is not a RankViewModel
        // throws on this cast.
        BindingAdapters.click(getRoot().findViewById(R.id.iv_search), ((RankViewModel) value).searchCommand);
        return true;
    }
}
