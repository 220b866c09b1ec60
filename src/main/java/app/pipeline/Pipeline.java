/*
 * Parses input strings into Node trees and rewrites them through an ordered list of transforms.
 * The Builder supplies modules, which Context.resolveModules filters against the allowed block
 * types, plus extensions, transforms and an optional sink factory. Each process call builds a new
 * Context from the stored modules, factory and extensions, parses the input, then passes the
 * result through every transform in turn.
 */
package app.pipeline;

import core.Context;
import core.DefaultEnvironment;
import core.DefaultSink;

import node.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Pipeline {

    public interface Extension extends plugin.Plugin {

    }

    private final List<module.Module> modules;
    private final SinkFactory sinkFactory;
    private final List<Transform> transforms;
    private final List<processor.Processor> extensions;

    private Pipeline(Builder builder) {
        this.modules = Context.resolveModules(builder.modules, builder.allowedTypes);
        this.sinkFactory = builder.buildFactory();
        // Plain assignment, so the Pipeline shares the Builder's lists rather than copying them.
        this.transforms = builder.transforms;
        this.extensions = builder.extensions;
        // The sink created here is not kept.
        this.sinkFactory.create(new DefaultEnvironment(extensions, Collections.emptyMap()));
    }

    private Context createContext() {
        return new Context(modules, sinkFactory, extensions);
    }

    private Node applyTransforms(Node value) {
        Node current = value;
        // Order matters: each transform gets the previous one's output, and an empty list returns
        // the parsed node unchanged.
        for (Transform transform : transforms) {
            current = transform.apply(current);
        }
        return current;
    }

    public Node process(String input) {
        // Null input is rejected before any Context is created.
        if (input == null) {
            throw new NullPointerException("input must not be null");
        }
        Node result = createContext().parse(input);
        return applyTransforms(result);
    }

    public static class Builder {
        private final List<module.Module> modules = new ArrayList<module.Module>();
        private final List<processor.Processor> extensions = new ArrayList<processor.Processor>();
        private final List<Transform> transforms = new ArrayList<Transform>();
        private SinkFactory sinkFactory;
        private Set<Class<? extends node.Block>> allowedTypes = Context.defaultTypes();

        private SinkFactory buildFactory() {
            // A factory set on the Builder wins; otherwise each create call yields a new
            // DefaultSink for the given environment.
            if (sinkFactory != null) {
                return sinkFactory;
            }
            return new SinkFactory() {
                @Override
                public Sink create(Environment env) {
                    return new DefaultSink(env);
                }
            };
        }

        public Pipeline build() {
            return new Pipeline(this);
        }
    }
}
