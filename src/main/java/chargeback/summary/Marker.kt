/*
 * A sealed tag that ties each summary mapper object to the flow-data type it maps.
 */
package chargeback.summary

import chargeback.flow.ChargebackFlowData

internal sealed interface Marker<D : ChargebackFlowData>
