/*
 * Shows the signed-in user's own upload screen. The activity builds its view model from the
 * application instance and the shared repository, and binds it to the layout under the viewModel
 * variable. It waits for the view model's popup event and then opens the upload menu over the root
 * view. After the base onCreate, it applies the status bar style.
 */
package com.ys.freecine.ui.mine.upload;

import android.os.Bundle;
import android.view.Gravity;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityMyUploadVideoBinding;

import com.ys.freecine.data.DataRepository;
import com.video.app.widget.popup.UploadMenuPopup;

import support.ui.bar.util.StatusBarUtils;

public class MyUploadVideoActivity extends BaseActivity<ActivityMyUploadVideoBinding, MyUploadViewModel> {

    @Override
    public void initViewObservable(){
        super.initViewObservable();
        // Each time the popup event fires, a new UploadMenuPopup is built, so no popup state
        // carries over between openings.
        viewModel.showPopupEvent.observe(this, v -> showUploadMenu(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
    }

    private void showUploadMenu(Void voi){
        UploadMenuPopup uploadMenuPopup = new UploadMenuPopup(this);
        // With NO_GRAVITY and offsets of 0, 0, the popup is placed at the top-left of the window
        // that holds the root view.
        uploadMenuPopup.showAtLocation(binding.rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public MyUploadViewModel initViewModel(){
        MyUploadViewModel myUploadViewModel = new MyUploadViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        return myUploadViewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState){
        return R.layout.activity_my_upload_video;
    }

    @Override
    public int initVariableId(){
        return BR.viewModel;
    }
}
