package shared.app.core.event;

/**
 * Posted on the bus when a user has logged in.
 */
public class LoginEvent {
}
