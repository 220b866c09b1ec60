/*
 * Member-less marker naming the upload state holder type its implementer works with.
 */
package app.viewstate

import chargeback.flow.UploadStateHolder

interface StatefulHolder<S: UploadStateHolder>
