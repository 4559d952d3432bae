package pipeline;

/** Stand-in for a library's request type. */
public interface Request {
}
