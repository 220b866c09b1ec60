package app.pipeline;

import node.Reference;

import java.util.List;

/**
 * Provides lookup by name and the registered extensions.
 */
public interface Environment {

    /**
     * Looks up a reference by name.
     *
     * @param name the name to look up
     * @return the matching reference
     */
    Reference resolve(String name);

    /**
     * Returns registered extensions.
     *
     * @return the extensions
     */
    List<processor.Processor> getExtensions();
}
