// Stand-in for the consent SDK's info-update failure listener.
package events;

public interface EventListener {
    void onEvent(Event event);
}
