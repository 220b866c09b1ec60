/*
 * Hands out a CustomerService, letting callers obtain it without building it.
 */
package customer

interface CustomerServiceProvider {
    fun getCustomerService(): CustomerService
}
