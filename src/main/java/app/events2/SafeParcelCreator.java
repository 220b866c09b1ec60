/*
 * Rebuilds a zzl from a Parcel written in the SafeParcelable field format, and supplies typed zzl
 * arrays. createFromParcel reads field headers in a loop until the data position reaches the end
 * offset obtained at the start. It routes each header by field id into a local variable, then
 * passes all eleven locals to the zzl constructor.
 */
package app.events2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_text_common.zzf;
import com.google.android.gms.internal.mlkit_vision_text_common.zzl;
import com.google.android.gms.internal.mlkit_vision_text_common.zzr;

/** SafeParcelable.Creator object which creates new instances of the corresponding SafeParcelable. */
public final class SafeParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.M(parcel);
    // These defaults remain for any field the parcel omits: zero ints and score, a false flag, and
    // null arrays, rects and strings.
    int firstInt = 0;
    boolean flag = false;
    int secondInt = 0;
    int thirdInt = 0;
    zzr[] elements = null;
    zzf firstRect = null;
    zzf secondRect = null;
    zzf thirdRect = null;
    String firstText = null;
    String secondText = null;
    float score = 0.0f;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.E(parcel);
      // Field ids 2 to 12 map to locals; for example, a header with id 7 sets score and id 9 sets
      // firstInt. The order of fields in the parcel does not matter, a repeated id keeps the last
      // value read, and any other id goes to the default branch.
      switch (SafeParcelReader.w(header)) {
        case 2:
          elements = SafeParcelReader.t(parcel, header, zzr.CREATOR);
          break;
        case 3:
          firstRect = SafeParcelReader.o(parcel, header, zzf.CREATOR);
          break;
        case 4:
          secondRect = SafeParcelReader.o(parcel, header, zzf.CREATOR);
          break;
        case 5:
          thirdRect = SafeParcelReader.o(parcel, header, zzf.CREATOR);
          break;
        case 6:
          firstText = SafeParcelReader.p(parcel, header);
          break;
        case 7:
          score = SafeParcelReader.C(parcel, header);
          break;
        case 8:
          secondText = SafeParcelReader.p(parcel, header);
          break;
        case 9:
          firstInt = SafeParcelReader.G(parcel, header);
          break;
        case 10:
          flag = SafeParcelReader.x(parcel, header);
          break;
        case 11:
          secondInt = SafeParcelReader.G(parcel, header);
          break;
        case 12:
          thirdInt = SafeParcelReader.G(parcel, header);
          break;
        default:
          SafeParcelReader.L(parcel, header);
          break;
      }
    }
    SafeParcelReader.v(parcel, end);
    // Arguments are passed in field id order, 2 through 12.
    return new zzl(elements, firstRect, secondRect, thirdRect, firstText, score, secondText, firstInt, flag, secondInt, thirdInt);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzl[size];
  }
}
