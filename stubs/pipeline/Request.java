// Stand-in for a library's request type.
package pipeline;

public interface Request {
}
