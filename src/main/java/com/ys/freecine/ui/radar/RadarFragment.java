/*
 * Runs the radar scan screen. The scan command fires scanEvent, and the fragment then asks for
 * fine location permission. If permission is refused, a dialog that cannot be cancelled offers a
 * button that opens the location settings. If permission is granted, a scan is toggled: from idle
 * it shows the scanning text and image, starts the rotation, and posts a runnable that returns to
 * idle after 3000 ms. Whether a scan is running is judged only by comparing scanStatus with the
 * idle text "点击扫描".
 */
package com.ys.freecine.ui.radar;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.pridarix.lib.application.BaseApplication;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.FragmentRadarBinding;

import com.ys.freecine.data.DataRepository;
import com.video.app.dialog.DialogClickHandler;
import com.video.app.util.LocationSettingsUtil;
import base.common.app.widget.menu.MenuItemClickListener;

import me.goldze.mvvmhabit.base.BaseFragment;

public class RadarFragment extends BaseFragment<FragmentRadarBinding, RadarViewModel> implements MenuItemClickListener {
    /**
     * Loaded in initData and reused for every scan start.
     */
    private Animation animation;
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment. The
     * reset runnable therefore runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Returns the screen to idle. The same three reset steps also appear in onHiddenChanged and
     * startAndPauseAnimation, so all three copies must change together.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewModel.scanStatus.set("点击扫描");
            binding.radarImage.setImageResource(R.drawable.radar_idle);
            binding.radarView.clearAnimation();
        }
    };

    @Override
    public void initData(){
        super.initData();
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.radar_rotate);
        // A linear interpolator keeps the rotation at a steady speed, with no easing at the start
        // or end of each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation)
            {}

            @Override
            public void onAnimationRepeat(Animation animation)
            {}

            @Override
            public void onAnimationEnd(Animation animation)
            {}
        });

    }

    @Override
    public void initViewObservable(){
        super.initViewObservable();
        viewModel.scanEvent.observe(this, s -> requestLocationPermission(s));
    }

    private void requestLocationPermission(Void v){
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The subscription is registered with the fragment's subscription handling, and the result
        // is sent to handlePermissionResult.
        addSubscribe(rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(b -> handlePermissionResult(b)));
    }

    private void handlePermissionResult(Boolean b) throws Exception{
        if (!b){//当此条件满足时，用户还没打开权限或者明确拒绝权限
            // The click handler is created before the dialog exists. It is linked to the dialog
            // afterwards, through bindDialog.
            DialogClickHandler handler = DialogClickHandler.create((dialog, which) -> onSettingsClick(dialog, which));
            // Because the dialog cannot be cancelled, its settings button is the only way to close
            // it.
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.RadarDialogStyle)
                    .setTitle("提示")
                    .setMessage("未开启定位权限,请手动到设置去开启权限")
                    .setPositiveButton("去设置", handler)
                    .setCancelable(false).create();
            handler.bindDialog(dialog);
            dialog.show();
        }else {//权限已申请
            // Each granted request toggles the scan, so tapping during a scan stops it.
            startAndPauseAnimation();
        }
    }

    private void onSettingsClick(DialogInterface dialog, int which){
        dialog.dismiss();
        //定位权限未开启跳转设置页
        LocationSettingsUtil.openLocationSettings(getActivity());
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removing the pending reset keeps it from touching the binding after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // When the fragment is hidden during a scan, the pending reset is cancelled and the idle
        // state is restored at once, so no scan keeps going while the fragment is hidden.
        if(hidden && !viewModel.scanStatus.get().equals("点击扫描")){
            handler.removeCallbacks(runnable);
            viewModel.scanStatus.set("点击扫描");
            binding.radarImage.setImageResource(R.drawable.radar_idle);
            binding.radarView.clearAnimation();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    public void startAndPauseAnimation() {
        // Any text other than the idle text counts as a running scan, and this branch stops it.
        if (!viewModel.scanStatus.get().equals("点击扫描")) {
            handler.removeCallbacks(runnable);
            viewModel.scanStatus.set("点击扫描");
            binding.radarImage.setImageResource(R.drawable.radar_idle);
            binding.radarView.clearAnimation();
        }else{
            viewModel.scanStatus.set("正在扫描附近的资源...");
            binding.radarImage.setImageResource(R.drawable.radar_scanning);
            binding.radarView.startAnimation(animation);
            // Unless the scan is stopped or the fragment is hidden or destroyed first, the
            // runnable returns the screen to idle 3000 ms after the scan starts.
            handler.postDelayed(runnable, 3000);
        }
    }


    public void onMenuItemClick(){

    }

    @Override
    public RadarViewModel initViewModel(){
        RadarViewModel myRadarViewModel = new RadarViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
        return myRadarViewModel;
    }

    @Override
    public BaseFragment getFragment(){
        return this;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        return R.layout.fragment_radar;
    }

    @Override
    public int initVariableId(){
        return BR.viewModel;
    }
}
