package app.beacon;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import app.core.SasCollector;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.util.Logger;

/**
 * A basic runnable that sets up a Beacon scanner to look for regions.
 */
public class BeaconScanner implements Runnable {

    /**
     * Simple class name used as the log tag
     */
    private final String tag = BeaconScanner.class.getSimpleName();

    /**
     * Number of milliseconds to scan with each execution.
     */
    private final int scanTimeMs = SasCollector.getCollectorInstance().getIntegerProperty("beacon.scan.time.ms", 10000);

    /**
     * The number of milliseconds to determine if a beacon has timed out or left a region.
     */
    private final long timeoutMs = SasCollector.getCollectorInstance().getIntegerProperty("beacon.timeout.minutes", 2) * 60L * 1000L;

    /**
     * The upper-cased beacon UUIDs to look for
     */
    private Set<String> beaconUuids;

    /**
     * The beacons currently in range, with the time each was last seen.
     */
    private Map<BeaconId, AtomicLong> lastSeenTimes;

    /**
     * The set of beacons that have been seen at all
     */
    protected Set<BeaconId> seenBeacons;

    /**
     * The region to return in the callback
     */
    protected String region;

    /**
     * The native Android BTLE Scanner
     */
    private BluetoothLeScanner scanner;

    /**
     * The listener notified when a beacon comes into range
     */
    private BeaconListener listener;

    /**
     * A scan filtering implementation for Android BTLE.
     */
    private List<ScanFilter> filters;

    /**
     * A parser for the binary beacon payload
     */
    private BeaconParser parser;

    /**
     * The scan callback used to start and stop beacon scanning
     */
    private ScanCallback callback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            try {
                for (ScanResult result : results) {
                    processResult(result);
                }
            } catch (Exception ex) {
                Logger.error(tag, "Error processing scan result: " + ex.getMessage());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Logger.error(tag, "BTLE Scan failed: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            try {
                processResult(result);
            } catch (Exception ex) {
                Logger.error(tag, "Error processing scan result: " + ex.getMessage());
            }
        }
    };

    /**
     * the configurable parameters for the scan
     */
    private ScanSettings settings;

    public BeaconScanner(List<SimpleBeacon> beacons, String region, BeaconListener listener) {
        Logger.debug(tag, "BeaconScan created for " + beacons.size() + " beacons.");
        this.region = region;
        this.listener = listener;

        parser = new BeaconParser();
        beaconUuids = new HashSet<>();
        filters = new ArrayList<>();

        for (SimpleBeacon beacon : beacons) {
            beaconUuids.add(beacon.getBeaconUUID().toUpperCase());
        }

        ByteBuffer manufacturerData = ByteBuffer.allocate(23);
        manufacturerData.putShort((short) 533);

        ByteBuffer manufacturerDataHead = ByteBuffer.allocate(23);
        manufacturerDataHead.put(0, (byte) 1);
        manufacturerDataHead.put(1, (byte) 1);

        ScanFilter filter = new ScanFilter.Builder().setManufacturerData(76, manufacturerData.array(), manufacturerDataHead.array()).build();
        filters.add(filter);

        settings = new ScanSettings.Builder().build();
        lastSeenTimes = new HashMap<>();
        seenBeacons = new HashSet<>();
    }

    /**
     * Retrieve the scanner instance and instantiate if we don't already have one.
     *
     * @return the scanner instance or null if no Bluetooth manager or adapter is available
     */
    private BluetoothLeScanner getScanner() {
        if (scanner == null) {
            BluetoothManager manager = (BluetoothManager) SasCollector.getCollectorInstance().getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                BluetoothAdapter adapter = manager.getAdapter();
                if (adapter != null) {
                    scanner = adapter.getBluetoothLeScanner();
                }
            }
        }
        return scanner;
    }

    /**
     * Process the scan results
     * @param result the result to process
     */
    private void processResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record != null) {
            Logger.debug(tag, "Detected " + record.getDeviceName() + " " + record.getAdvertiseFlags());
            byte[] scanData = record.getManufacturerSpecificData(76);
            if (scanData != null) {
                BeaconId id = parser.parse(scanData);
                if (id != null) {
                    Logger.debug(tag, "Found beacon: " + id.getUuid() + " " + id.getMajor() + " " + id.getMinor() + " " + id.getTxPower());
                    long now = System.currentTimeMillis();
                    if (beaconUuids.contains(id.getUuid())) {
                        AtomicLong lastSeen = lastSeenTimes.get(id);
                        if (lastSeen == null) {
                            // It's new
                            Logger.debug(tag, "Notifying new beacon in range.");
                            lastSeenTimes.put(id, new AtomicLong(now));
                            listener.onBeaconInRange(region, id);
                        } else {
                            // It's already been seen -- update the timestamp
                            Logger.debug(tag, "Disregarding beacon already in range.");
                            lastSeen.set(now);
                        }
                    }
                    seenBeacons.add(id);
                }
            }
        }
    }

    /**
     * Start the scanner
     *
     * @return true if started okay
     */
    @SuppressLint("MissingPermission")
    protected boolean startScan2() {
        getScanner().startScan(filters, settings, callback);
        return true;
    }

    /**
     * Stop scanning for beacons
     *
     * @return true if stopped okay
     */
    @SuppressLint("MissingPermission")
    protected boolean stopScan2() {
        getScanner().stopScan(callback);
        return true;
    }

    @Override
    public void run() {
        try {
            if (startScan2()) {
                Logger.debug(tag, "Scanning for LE bluetooth devices...");
            } else {
                Logger.error(tag, "Failed to start LE scan.");
            }
            SystemClock.sleep(scanTimeMs);
            stopScan2();

            // Purge the list of beacons that have timed out
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<BeaconId, AtomicLong>> iter = lastSeenTimes.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<BeaconId, AtomicLong> entry = iter.next();
                if (now - entry.getValue().get() > timeoutMs) {
                    Logger.debug(tag, "Timing out beacon " + entry.getKey());
                    iter.remove();
                }
            }
        } catch (SecurityException ex) {
            Logger.error(tag, "Unable to scan for beacons: " + ex.getMessage());
        } catch (Exception ex) {
            Logger.errorWithException(ex, tag, "Unexpected error is BTLE scan: " + ex.getMessage());
        }
    }
}
