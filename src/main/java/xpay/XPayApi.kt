/*
 * Exposes the XPayService instance built by XPayApiFactory.
 */
package xpay

interface XPayApi {

    val service: XPayService

}
