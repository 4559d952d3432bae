// Stand-in for a library's request handler.
package pipeline;

public interface Sink {
    Object onRequest(Request request);
}
