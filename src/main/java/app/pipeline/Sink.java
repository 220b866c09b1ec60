package app.pipeline;

import node.Node;

/**
 * Created by a {@link SinkFactory} for an {@link Environment}.
 */
public interface Sink {

    /**
     * Hands a string and a node to the sink.
     *
     * @param name the string value
     * @param value the node
     */
    void emit(String name, Node value);
}
