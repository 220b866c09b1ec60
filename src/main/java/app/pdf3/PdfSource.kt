/*
 * Common contract for PDF origins that produce a load-state stream without arguments; the resource
 * and URI sources here implement it.
 */
package app.pdf3

import app.pdf2.PdfLoadState
import io.reactivex.rxjava3.core.Observable as z_2
interface PdfSource {
  fun load(): z_2<PdfLoadState>
}
