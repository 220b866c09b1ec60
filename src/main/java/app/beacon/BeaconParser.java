package app.beacon;

import java.nio.ByteBuffer;
import java.util.UUID;

import app.util.Logger;

/**
 * A BTLE beacon message parser.
 */
public class BeaconParser {

    /**
     * Simple class name used as the log tag
     */
    private final String tag = BeaconParser.class.getSimpleName();

    /**
     * parse a beacon payload and return the beacon identifier
     * @param scanData the packet payload
     * @return the beacon ID or null if it's not a beacon payload
     */
    public BeaconId parse(byte[] scanData) {
        BeaconId result = null;
        if (scanData == null || scanData.length < 2) {
            return result;
        } else {
            ByteBuffer buf = ByteBuffer.wrap(scanData);
            if (533 == buf.getShort(0)) {
                if (scanData.length == 0x17) {
                    long uuid_most = buf.getLong(2);
                    long uuid_least = buf.getLong(10);
                    UUID uuid = new UUID(uuid_most, uuid_least);

                    short major = buf.getShort(18);
                    short minor = buf.getShort(20);
                    byte txPower = buf.get(22);

                    result = new BeaconId(uuid.toString().toUpperCase(), major, minor, (float) txPower);
                } else {
                    Logger.debug(tag, "Unexpected beacon data length: " + scanData.length);
                }
            } else {
                Logger.info(tag, "BTLE data is non-beacon");
            }
        }
        return result;
    }
}
