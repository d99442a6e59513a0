package androidx.databinding;

import android.view.View;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.ActivityAgreementBinding;
import com.ys.freecine.databinding.ActivityLoginBinding;
import com.ys.freecine.databinding.ActivityMainBinding;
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
            default:
                return null;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == BR.viewModel ? "viewModel" : null;
    }
}
