package events;

/** Stand-in for the consent SDK's info-update failure listener. */
public interface EventListener {
    void onEvent(Event event);
}
