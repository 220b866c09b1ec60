package app.pipeline;

import node.Node;

/**
 * Transforms results after parsing.
 */
public interface Transform {

    /**
     * Applies a transform to a result.
     *
     * @param input the result to transform
     * @return the transformed result
     */
    Node apply(Node input);
}
