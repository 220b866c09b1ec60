/*
 * IInterface remote call that creates a DetectorHandle from a context wrapper and options, and may
 * throw RemoteException.
 */
package app.events2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_text_common.zzp;

public interface DetectorCreator extends IInterface {
  DetectorHandle createDetector(com.google.android.gms.dynamic.b_2 context, zzp options) throws RemoteException;
}
