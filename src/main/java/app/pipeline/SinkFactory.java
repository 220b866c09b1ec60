package app.pipeline;

/**
 * Creates sinks.
 */
public interface SinkFactory {

    /**
     * Creates a sink for the provided environment.
     *
     * @param env the pipeline environment
     * @return the sink instance
     */
    Sink create(Environment env);
}
