/*
 * Ordered, growable list of PDF objects backed by an ArrayList, with typed readers that fall back
 * to defaults and conversion to float arrays and list copies. getObject and toFloatArray see
 * through CosObject references, while indexOf and removeObject also match an element whose
 * reference target equals the argument.
 */
package pdf.cos;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CosArray extends CosBase implements Iterable<CosBase>, ListConvertible {
    /**
     * Keeps insertion order; add does no checks, so nulls and duplicates can be stored.
     */
    private final List<CosBase> items = new ArrayList();

    public void add(CosBase cosBase) {
        this.items.add(cosBase);
    }

    public void addAll(Collection<CosBase> collection) {
        this.items.addAll(collection);
    }

    /**
     * Inserts at position i and shifts later items right; i must lie between 0 and size().
     */
    public void addAll(int i, Collection<CosBase> collection) {
        this.items.addAll(i, collection);
    }

    public CosArray() {
    }

    /**
     * A result of -1 means the slot is absent or not a number, and cannot be told apart from a
     * stored -1.
     */
    public int getInt(int i) {
        return getInt(i, -1);
    }

    /**
     * Only the upper bound is checked, so i >= size() yields the default while a negative i
     * reaches List.get and throws; for example, on a two-item array getInt(5, 7) returns 7.
     */
    public int getInt(int i, int i2) {
        if (i < size()) {
            CosBase cosBase = this.items.get(i);
            if (cosBase instanceof NumberObject) {
                return ((NumberObject) cosBase).intValue();
            }
        }
        return i2;
    }

    public String getString(int i) {
        return getString(i, null);
    }

    /**
     * Same bounds rule as getInt: the default comes back when i >= size() or the item is not a
     * CosString.
     */
    public String getString(int i, String str) {
        if (i < size()) {
            CosBase cosBase = this.items.get(i);
            if (cosBase instanceof CosString) {
                return ((CosString) cosBase).getString();
            }
        }
        return str;
    }

    /**
     * Unlike get, unwraps one CosObject reference and returns null for CosNull, whether stored
     * directly or as the target; an out-of-range i throws.
     */
    public CosBase getObject(int i) {
        CosBase cosBase = this.items.get(i);
        if (cosBase instanceof CosObject) {
            cosBase = ((CosObject) cosBase).getObject();
        }
        if (cosBase instanceof CosNull) {
            return null;
        }
        return cosBase;
    }

    public CosBase get(int i) {
        return this.items.get(i);
    }

    /**
     * Removes by position and shifts later items left; the overload below removes the first equal
     * item instead.
     */
    public CosBase remove(int i) {
        return this.items.remove(i);
    }

    public boolean remove(CosBase cosBase) {
        return this.items.remove(cosBase);
    }

    /**
     * First removes the first equal item; failing that, removes the first CosObject whose target
     * equals the argument, so either the item itself or a reference to it is dropped.
     */
    public boolean removeObject(CosBase cosBase) {
        if (remove(cosBase)) {
            return true;
        }
        for (int i = 0; i < size(); i++) {
            CosBase cosBase2 = get(i);
            if ((cosBase2 instanceof CosObject) && ((CosObject) cosBase2).getObject().equals(cosBase)) {
                return remove(cosBase2);
            }
        }
        return false;
    }

    /**
     * Returns the first index whose item equals the argument or is a CosObject with an equal
     * target; a null item matches only a null argument, and -1 means no match.
     */
    public int indexOf(CosBase cosBase) {
        for (int i = 0; i < size(); i++) {
            CosBase cosBase2 = get(i);
            if (cosBase2 == null ? cosBase2 == cosBase : cosBase2.equals(cosBase) || ((cosBase2 instanceof CosObject) && ((CosObject) cosBase2).getObject().equals(cosBase))) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        this.items.clear();
    }

    @Override // java.lang.Iterable
    public Iterator<CosBase> iterator() {
        return this.items.iterator();
    }

    /**
     * Slot i must already exist, since setObject replaces rather than inserts.
     */
    public void setString(int i, String str) {
        setObject(i, CosString.create(str));
    }

    public void setObject(int i, CosBase cosBase) {
        this.items.set(i, cosBase);
    }

    /**
     * Replaces the whole contents, so an empty input leaves the array empty.
     */
    public void setFloats(float[] fArr) {
        clear();
        for (float f : fArr) {
            add(new CosFloat(f));
        }
    }

    public void add(int i, CosBase cosBase) {
        this.items.add(i, cosBase);
    }

    /**
     * Reads each slot through getObject, so references are resolved; any slot that is not a
     * NumberObject, including null, becomes 0.0f, for example a number 1.5 followed by a string
     * gives {1.5f, 0f}.
     */
    public float[] toFloatArray() {
        float[] fArr = new float[size()];
        int i = 0;
        while (true) {
            boolean z = true;
            if (i >= fArr.length) {
                return fArr;
            }
            CosBase object = getObject(i);
            if (!(object instanceof NumberObject)) {
                z = false;
            }
            if (!z) {
                fArr[i] = 0.0f;
            } else {
                fArr[i] = ((NumberObject) object).floatValue();
            }
            i++;
        }
    }

    public int size() {
        return this.items.size();
    }

    public String toString() {
        return "COSArray{" + this.items + "}";
    }

    /**
     * Stores whatever getCOSObject returns; for a CosBase that is the object itself.
     */
    public void addCOS(COSObjectable cosObjectable) {
        this.items.add(cosObjectable.getCOSObject());
    }

    /**
     * Returns a new list, so adding to or removing from it leaves this array unchanged, though the
     * elements are shared.
     */
    @Override // pdf.cos.ListConvertible
    public List<? extends CosBase> toList() {
        return new ArrayList(this.items);
    }
}
