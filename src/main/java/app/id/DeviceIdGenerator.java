package app.id;

import java.util.UUID;

/**
 * Makes a random device id in the hyphenated hex form that the session seed is read from.
 */
public class DeviceIdGenerator implements IdGenerator {

    @Override
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
