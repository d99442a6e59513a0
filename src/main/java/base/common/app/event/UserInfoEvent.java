package base.common.app.event;

/**
 * Posted when the user's nickname or avatar changed.
 */
public class UserInfoEvent {
}
