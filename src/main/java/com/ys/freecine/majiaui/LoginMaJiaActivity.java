/*
 * Two-step phone login screen driven by a LoginPresenter. In the phone step the user picks a
 * country, which sets the input's type, hint and prefix label, and then enters a number. The
 * button is enabled only for accepted lengths, and pressing it asks the presenter to send a code.
 * The presenter then calls setCode to switch to the code step and showSMSCodeSend to focus the
 * code input and start a 60-tick resend countdown. A complete code is passed to loginWithCode, and
 * login() closes the screen. Back, whether from the action bar or the key, returns from the code
 * step to the phone step before it closes the screen.
 */
package com.ys.freecine.majiaui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridarix.dialog.base.BaseDialog;
import com.pridarix.dialog.widget.MenuDialog;
import com.pridarix.lib.common.ui.BarActivity;
import com.pridarix.widget.ClearableEditTextWithIcon;
import com.pridarix.widget.VerificationCodeInputView;
import com.ys.freecine.R;

import base.core.dialog.callback.DialogListCallback;
import base.core.stats.analytics.event.AnalyticsUtils;
import base.core.util.ActionCallback;
import base.core.util.CountDownHelper;
import base.core.util.KeyboardUtils;
import base.core.util.ToastUtils;
import base.core.util.callback.ResultCallback;
import base.app.main.mvp.view.LoginView;
import base.app.main.mvp.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

public class LoginMaJiaActivity extends BarActivity implements LoginView {
    /**
     * Ticks counted since the latest send; the resend label shows 60 minus this value.
     */
    private int countDownSeconds = 0;
    private ConstraintLayout phoneLayout;
    private ConstraintLayout codeLayout;
    private boolean firstInput = true;
    private ClearableEditTextWithIcon phoneInput;
    private TextView countryCodeText;
    private TextView sendCodeText;
    private Button loginButton;
    private LoginPresenter presenter;
    private TextView hintText;
    /**
     * Created on the first send and reused afterwards. It is cancelled and cleared when going back
     * from the code step and on destroy.
     */
    private CountDownHelper countDownTimer;
    private VerificationCodeInputView codeInputView;
    private TextView titleText;


    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_ma_jia_login, true );
        setActionBarTitle( true, new ActionCallback() {
            @Override
            public void apply() {
                backOrFinish();
            }
        } );

        //初始化presenter
        presenter = new LoginPresenter( this, this );
        initViews();
        initListeners();
    }

    private void initViews() {
        phoneLayout = findViewById( R.id.phone_step_layout );
        codeLayout = findViewById( R.id.code_step_layout );
        phoneInput = findViewById( R.id.et_phone_input );
        countryCodeText = findViewById( R.id.tv_country_code );
        sendCodeText = findViewById( R.id.tv_btn_login );
        loginButton = findViewById( R.id.btn_login );
        hintText = findViewById( R.id.tv_code_label_text );
        codeInputView = findViewById( R.id.cdv_code_input_view );
        titleText = findViewById( R.id.tv_text );
    }


    public void loading( boolean isLoading ) {
        if (isLoading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }


    /**
     * 统一处理返回或关闭的逻辑
     */
    private void backOrFinish() {
        // In the code step, back stops the countdown and returns to number entry instead of
        // closing; only the phone step finishes the activity.
        if (codeLayout.getVisibility() == View.VISIBLE) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            setNumber();
        } else {
            finish();
        }
    }

    @Override
    public void showToast( String msg ) {
        if (TextUtils.isEmpty( msg )) {
            return;
        }

        ToastUtils.show( this, msg );
    }

    @Override
    public void login() {
        finish();
    }

    private void initListeners() {
        // Every edit to the number recomputes whether the button is enabled.
        phoneInput.setTextChangeListener( new ClearableEditTextWithIcon.TextChangeListener() {
            @Override
            public void onTextChanged( String code ) {
                if (firstInput)
                    firstInput = false;
                setBtnEnableStatus();
            }
        } );

        codeInputView.setOnInputListener( new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInputComplete( String code ) {

                // The button's click handler sends a code, so it stays disabled while the login
                // request for the entered code runs.
                loginButton.setEnabled( false );
                loginButton.setTag( "Login" );
                if (presenter != null) {
                    presenter.loginWithCode( phoneInput.getInputText(), code );
                }
                List<View> listViews = new ArrayList<>();
                listViews.add( codeInputView.editText );
                // Hides the keyboard for the code input's edit text once all digits are in.
                KeyboardUtils.hideKeyboard( LoginMaJiaActivity.this, listViews );
            }

            @Override
            public void onInputIncomplete() {
                // A partial code keeps the button disabled.
                loginButton.setEnabled( false );
            }
        } );

        View.OnClickListener tvClickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The country label and the button share one handler. Both close the keyboard and
                // drop focus from the number field before the presenter acts, so the country list
                // or the code step is not covered.
                if (v == countryCodeText) {
                    InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( phoneInput.getWindowToken(), 0 );
                    phoneInput.clearFocus();
                    // Unlike the button branch, this call does not check presenter for null.
                    presenter.showCountryList();
                }

                if (v == loginButton) {
                    if (presenter != null) {
                        // The raw number is passed to the presenter, which decides whether to move
                        // to the code step through setCode.
                        presenter.sendCode( phoneInput.getInputText() );
                        InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                        imm.hideSoftInputFromWindow( phoneInput.getWindowToken(), 0 );
                        phoneInput.clearFocus();
                    }
                }
            }
        };

        countryCodeText.setOnClickListener( tvClickListener );
        loginButton.setOnClickListener( tvClickListener );
    }

    //重写点击返回键事件，处理页面回退
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Back is routed through backOrFinish and consumed, so the code step returns to phone
        // entry instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backOrFinish();

            return true;
        }

        return super.onKeyDown( keyCode, event );
    }


    /**
     * Returns to the phone step. The code layout is made INVISIBLE rather than GONE, so it keeps
     * its space in the layout, and the button state is recomputed for the current number.
     */
    public void setNumber() {
        codeLayout.setVisibility( View.INVISIBLE );
        phoneLayout.setVisibility( View.VISIBLE );
        titleText.setText( getResources().getString( R.string.welcome_login_free_cime ) );

        setBtnEnableStatus();
    }


    @Override
    public void setBtnEnableStatus() {
        String phone = phoneInput.getInputText();
        boolean enable = false;
        // setRegon stores the dialling code with setType, and 61 selects a 9-or-10 length rule.
        // For example, a 9-digit number is accepted only under type 61, a 10-digit number under
        // any type, and an empty field never.
        if (phoneInput.getType() == 61) {
            enable = !TextUtils.isEmpty( phone ) && (phone.length() == 10 || phone.length() == 9);

        } else {
            enable = !TextUtils.isEmpty( phone ) && (phone.length() == 10);

        }

        loginButton.setEnabled( enable );
    }

    /**
     * 切换到验证码输入界面
     */
    @Override
    public void setCode( String phone, int diallingCode ) {
        // Switches to the code step. The label shows the code text, the dialling code and the
        // number separated by spaces, for example "<label> 61 412345678".
        loginButton.setEnabled( false );
        titleText.setText( getResources().getString( R.string.send_message_hint ) );
        codeLayout.setVisibility( View.VISIBLE );
        phoneLayout.setVisibility( View.INVISIBLE );
        hintText.setText( getString( R.string.maja_code_desc_text ) + " " + diallingCode + " " + phone );
    }

    /**
     * 短信验证码已发送本地事件处理
     */
    @Override
    public void showSMSCodeSend() {
        // Makes the code's edit text focusable and focused so that showSoftInput has a focused
        // target; the keyboard opens on it and the resend countdown starts.
        codeInputView.editText.setFocusable( true );
        codeInputView.editText.setFocusableInTouchMode( true );
        codeInputView.editText.requestFocus();

        InputMethodManager imm = (InputMethodManager)
                codeInputView.editText.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.showSoftInput( codeInputView.editText, 0 );

        startCountDown();
        AnalyticsUtils.trackEvent( "LOGIN_TEXT_SEND" );
    }

    /**
     * 地区改变时默认提示文本改变
     */
    public void setRegon( String country, int diallingCode ) {
        // The dialling code becomes the input's type, which setBtnEnableStatus reads. The label
        // reads as country plus "+code", and the hint's digit grouping changes for 61.
        phoneInput.setType( diallingCode );
        countryCodeText.setText(country+" +"+diallingCode);
        if (diallingCode == 61) {

            phoneInput.setHint( "0000-000-000" );
        } else {

            phoneInput.setHint( "000-000-0000" );
        }
    }

    /**
     * 国家选择弹窗
     */
    @Override
    public void setWheelPickerPopup( List<String> countryList ) {
        // Shows the country names as a menu. The chosen index goes to presenter.selectCountry, and
        // cancelling changes nothing.
        MenuDialog.Builder builder = new MenuDialog.Builder( this );
        builder.setItems( countryList );
        builder.setListener( new DialogListCallback<String>() {
            @Override
            public void onItemSelected( @Nullable BaseDialog dialog, int position, String item ) {
                if (presenter != null) {
                    presenter.selectCountry( position );
                }
            }

            @Override
            public void onCancel( @Nullable BaseDialog dialog ) {
            }
        } );
        builder.show();
    }

    @Override
    public void showDialog( boolean isShow ) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that its ticks stop updating sendCodeText after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown() {
        // The helper is reused across sends, and each send counts again from 60.
        countDownSeconds = 0;
        if (countDownTimer == null) {
            countDownTimer = new CountDownHelper( 60L, 1000L );
        }

        // Each tick adds one to the counter and shows the seconds left: the first tick shows
        // "Resend 59S" and the 59th shows "Resend 1S". The 60th tick cancels the helper and shows
        // "Resend Code".
        countDownTimer.start( new ResultCallback<Object>() {
            @Override
            public void onTick(@Nullable Object value) {
                countDownSeconds++;
                if (countDownSeconds == 60 && countDownTimer != null) {
                    countDownTimer.cancel();
                    sendCodeText.setText( "Resend Code" );
                } else {
                    sendCodeText.setText( "Resend " + (60 - countDownSeconds) + "S" );
                }

            }
        } );
    }
}
