package app.beacon;

/**
 * An identifier object for a BTLE beacon.
 */
public class BeaconId {

    /**
     * The beacon UUID
     */
    private String uuid;

    /**
     * The beacon major group id
     */
    private Short major;

    /**
     * The beacon minor group id
     */
    private Short minor;

    /**
     * The calibrated transmit power for the beacon
     */
    private Float txPower;

    public BeaconId(String uuid, Short major, Short minor, Float txPower) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
    }

    public Short getMajor() {
        return major;
    }

    public Short getMinor() {
        return minor;
    }

    public Float getTxPower() {
        return txPower;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BeaconId) {
            BeaconId other = (BeaconId) obj;
            return (this.getUuid().equals(other.getUuid()) &&
                this.getMajor().equals(other.getMajor()) &&
                    this.getMinor().equals(other.getMinor())
            );
        }
        return false;
    }

    @Override
    public int hashCode() {
        String key = uuid + major + minor;
        return key.hashCode();
    }

    @Override
    public String toString() {
        return uuid + "::" + major + "::" + minor + " (" + txPower + ")";
    }

}
