package app.id;

/**
 * Makes a new device id.
 */
public interface IdGenerator {

    String generate();
}
