/*
 * Maps a layout resource id to the binding object that wraps that layout's inflated root view, so
 * data binding can attach a binding class to a layout by its id alone. Several layouts share one
 * binding class. The layouts in each shared group must therefore expose the views that class
 * expects. Any id not listed gives null, meaning no binding exists for that layout. The only
 * binding variable id this mapper can turn back into a name is BR.viewModel.
 */
package androidx.databinding;

import android.view.View;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.ActivityAgreementBinding;
import com.ys.freecine.databinding.ActivityLoginBinding;
import com.ys.freecine.databinding.ActivityCollectionBinding;
import com.ys.freecine.databinding.ActivityCollectionListBinding;
import com.ys.freecine.databinding.ActivityExtensionRecordBinding;
import com.ys.freecine.databinding.ActivityExtensionShareBinding;
import com.ys.freecine.databinding.ActivityMyUploadVideoBinding;
import com.ys.freecine.databinding.ActivitySettingBinding;
import com.ys.freecine.databinding.ActivityShareBinding;
import com.ys.freecine.databinding.ActivityShareScanBinding;
import com.ys.freecine.databinding.ActivityTestBinding;
import com.ys.freecine.databinding.ActivityUploadVideoBinding;
import com.ys.freecine.databinding.CollectionItemBinding;
import com.ys.freecine.databinding.FragmentSmallVideoMineBinding;
import com.ys.freecine.databinding.ImageRowBinding;
import com.ys.freecine.databinding.RecordItemBinding;
import com.ys.freecine.databinding.ActivityMainBinding;
import com.ys.freecine.databinding.FragmentSmallVideoBinding;
import com.ys.freecine.databinding.FragmentSmallVideoListBinding;
import com.ys.freecine.databinding.ShortVideoItemBinding;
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

    /**
     * Builds a new binding around root on each call; nothing is cached, so two calls with the same
     * root give two separate binding objects.
     */
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        // Cases with no return fall through to the next one with a return, which is how several
        // layouts share one binding class.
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
            // The three home module item layouts all get HomeModuleItemBinding, so their ids and
            // variables must match that class.
            case R.layout.home_video_hot_item_layout:
            case R.layout.home_video_new_item_layout:
            case R.layout.home_video_category_item_layout:
                return new HomeModuleItemBinding(root);
            // These five layouts, activity_download among them, all get PlainItemBinding.
            case R.layout.home_video_image_item_layout:
            case R.layout.home_video_night_bottom_item_layout:
            case R.layout.home_video_expect_item_layout:
            case R.layout.home_video_slide_item_layout:
            case R.layout.activity_download:
                return new PlainItemBinding(root);
            // A trace: getDataBinder(root, R.layout.item_look_video) falls through the
            // item_home_video and item_video_more labels and returns a VideoCardBinding, as do the
            // other three card layouts.
            case R.layout.item_home_video:
            case R.layout.item_video_more:
            case R.layout.item_look_video:
            case R.layout.item_upload_video:
                return new VideoCardBinding(root);
            case R.layout.activity_search_content_video:
                return new ActivitySearchContentVideoBinding(root);
            // Hot-word and extend rows of the search screen share WordItemBinding.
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
            // Category and filter chips of the look screen share FilterChipBinding.
            case R.layout.item_look_category:
            case R.layout.item_look_filter:
                return new FilterChipBinding(root);
            case R.layout.activity_collection:
                return new ActivityCollectionBinding(root);
            case R.layout.activity_collection_list:
                return new ActivityCollectionListBinding(root);
            // The user collection row and the special collection row share CollectionItemBinding.
            case R.layout.item_user_collecton:
            case R.layout.item_collection_special:
                return new CollectionItemBinding(root);
            case R.layout.fragment_small_video_mine:
                return new FragmentSmallVideoMineBinding(root);
            case R.layout.activity_setting:
                return new ActivitySettingBinding(root);
            case R.layout.activity_test:
                return new ActivityTestBinding(root);
            // item_complete and item_head_select share ImageRowBinding.
            case R.layout.item_complete:
            case R.layout.item_head_select:
                return new ImageRowBinding(root);
            case R.layout.activity_share:
                return new ActivityShareBinding(root);
            case R.layout.activity_share_scan:
                return new ActivityShareScanBinding(root);
            case R.layout.activity_extension_share:
                return new ActivityExtensionShareBinding(root);
            case R.layout.activity_extension_record:
                return new ActivityExtensionRecordBinding(root);
            case R.layout.item_extension_record:
                return new RecordItemBinding(root);
            case R.layout.activity_my_upload_video:
                return new ActivityMyUploadVideoBinding(root);
            case R.layout.activity_upload_video:
                return new ActivityUploadVideoBinding(root);
            case R.layout.fragment_small_video:
                return new FragmentSmallVideoBinding(root);
            case R.layout.fragment_small_video_list:
                return new FragmentSmallVideoListBinding(root);
            case R.layout.item_small_video:
                return new ShortVideoItemBinding(root);
            // A layout without a case here gets null, which tells the caller that the layout has
            // no binding class; a new layout needs its own case to be bound.
            default:
                return null;
        }
    }

    /**
     * Turns a binding variable id back into its name, for example in messages about a binding.
     */
    @Override
    public String convertBrIdToString(int id) {
        // Only BR.viewModel has a name; every other id, including ids valid elsewhere in BR, gives
        // null.
        return id == BR.viewModel ? "viewModel" : null;
    }
}
