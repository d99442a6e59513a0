package androidx.databinding;

import android.view.View;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.ActivityAgreementBinding;
import com.ys.freecine.databinding.ActivityLoginBinding;
import com.ys.freecine.databinding.ActivityMainBinding;
import com.ys.freecine.databinding.ActivitySearchContentVideoBinding;
import com.ys.freecine.databinding.ActivitySpecialDetailBinding;
import com.ys.freecine.databinding.FilterChipBinding;
import com.ys.freecine.databinding.FragmentRadarBinding;
import com.ys.freecine.databinding.FragmentRankBinding;
import com.ys.freecine.databinding.FragmentRankContentListBinding;
import com.ys.freecine.databinding.WordItemBinding;
import com.ys.freecine.databinding.ActivityVideoMoreListBinding;
import com.ys.freecine.databinding.FragmentHomeMidnightMultipleListBinding;
import com.ys.freecine.databinding.HomeModuleItemBinding;
import com.ys.freecine.databinding.PlainItemBinding;
import com.ys.freecine.databinding.VideoCardBinding;
import com.ys.freecine.databinding.ActivityRegisterBinding;
import com.ys.freecine.databinding.ActivitySecondAdSplashBinding;
import com.ys.freecine.databinding.ActivitySelectorAgeBinding;
import com.ys.freecine.databinding.ActivitySelectorSexBinding;
import com.ys.freecine.databinding.ItemLoginAgeBinding;

/**
 * The app's layout-to-binding map, as the data binding compiler would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_agreement:
                return new ActivityAgreementBinding(root);
            case R.layout.activity_login:
                return new ActivityLoginBinding(root);
            case R.layout.activity_register:
                return new ActivityRegisterBinding(root);
            case R.layout.activity_main:
                return new ActivityMainBinding(root);
            case R.layout.activity_second_ad_splash:
                return new ActivitySecondAdSplashBinding(root);
            case R.layout.activity_selector_sex:
                return new ActivitySelectorSexBinding(root);
            case R.layout.activity_selector_age:
                return new ActivitySelectorAgeBinding(root);
            case R.layout.item_login_age:
                return new ItemLoginAgeBinding(root);
            case R.layout.activity_video_more_list:
                return new ActivityVideoMoreListBinding(root);
            case R.layout.fragment_home_midnight_multiple_list:
                return new FragmentHomeMidnightMultipleListBinding(root);
            case R.layout.home_video_hot_item_layout:
            case R.layout.home_video_new_item_layout:
            case R.layout.home_video_category_item_layout:
                return new HomeModuleItemBinding(root);
            case R.layout.home_video_image_item_layout:
            case R.layout.home_video_night_bottom_item_layout:
            case R.layout.home_video_expect_item_layout:
            case R.layout.home_video_slide_item_layout:
                return new PlainItemBinding(root);
            case R.layout.item_home_video:
            case R.layout.item_video_more:
            case R.layout.item_look_video:
                return new VideoCardBinding(root);
            case R.layout.activity_search_content_video:
                return new ActivitySearchContentVideoBinding(root);
            case R.layout.item_video_search_hot_word:
            case R.layout.item_video_search_extend:
                return new WordItemBinding(root);
            case R.layout.fragment_rank:
                return new FragmentRankBinding(root);
            case R.layout.fragment_rank_content_list:
                return new FragmentRankContentListBinding(root);
            case R.layout.fragment_radar:
                return new FragmentRadarBinding(root);
            case R.layout.activity_special_detail:
                return new ActivitySpecialDetailBinding(root);
            case R.layout.item_look_category:
            case R.layout.item_look_filter:
                return new FilterChipBinding(root);
            default:
                return null;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == BR.viewModel ? "viewModel" : null;
    }
}
