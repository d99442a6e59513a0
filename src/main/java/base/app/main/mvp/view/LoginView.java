package base.app.main.mvp.view;

import java.util.List;

/**
 * The phone login screen, as its presenter drives it.
 */
public interface LoginView {

    void showToast(String message);

    /** Logged in: leave the screen. */
    void login();

    /**
     * Called after a region is picked.
     */
    void setBtnEnableStatus();

    /** Shows the code step for the number that the code went to. */
    void setCode(String phone, int diallingCode);

    void showSMSCodeSend();

    /**
     * One row per region, in the order that selectCountry's position refers to.
     */
    void setWheelPickerPopup(List<String> countryList);

    void showDialog(boolean isShow);

    /** Sets the chosen region's name and dialling code. */
    void setRegon(String country, int diallingCode);
}
