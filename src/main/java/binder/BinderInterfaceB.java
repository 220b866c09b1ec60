/*
 * Adds no methods to IInterface, so implementers only supply asBinder().
 */
package binder;

import android.os.IInterface;

import markers.InterfaceMarker;

@InterfaceMarker
public interface BinderInterfaceB extends IInterface {}
