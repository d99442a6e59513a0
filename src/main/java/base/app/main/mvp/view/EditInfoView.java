package base.app.main.mvp.view;

/**
 * The profile edit screen, as its presenter drives it.
 */
public interface EditInfoView {

    /**
     * true shows the loading dialog and false hides it.
     */
    void showDialog(boolean isShow);

    /** Asks for the user's sex. */
    void SexDialog(int sex);

    void showToast(String message);
}
