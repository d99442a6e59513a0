package base.common.app.event;

/**
 * Posted (sticky) with the user's VIP state.
 */
public class VipStateEvent {

    /**
     * Final, so a changed state needs a new event.
     */
    public final boolean isVip;

    public VipStateEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
