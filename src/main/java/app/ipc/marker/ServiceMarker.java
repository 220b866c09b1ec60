package app.ipc.marker;

import android.os.IInterface;

import metadata.KeepMarker;

/**
 * Marker interface for binder service interfaces.
 */
@KeepMarker
public interface ServiceMarker extends IInterface {}
