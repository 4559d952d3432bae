// Stand-in for the consent SDK's form error.
package events;

public final class Event {
    public final int code;
    public final String message;

    public Event(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
