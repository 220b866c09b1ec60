/*
 * Common base for PDF objects: each instance serves as its own COS object and carries a settable
 * direct flag.
 */
package pdf.cos;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public abstract class CosBase implements COSObjectable {
    private boolean direct;

    public void setDirect(boolean z) {
        this.direct = z;
    }

    @Override // com.tom_roush.pdfbox.pdmodel.common.COSObjectable
    public CosBase getCOSObject() {
        return this;
    }
}
