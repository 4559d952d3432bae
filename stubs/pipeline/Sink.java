package pipeline;

/** Stand-in for a library's request handler. */
public interface Sink {
    Object onRequest(Request request);
}
