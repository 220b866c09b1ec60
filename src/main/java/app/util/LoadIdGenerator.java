package app.util;

import java.util.UUID;

/**
 * Makes the id of each page load.
 */
public class LoadIdGenerator {

    public String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
