/*
 * Builds the customer service stack in one call: a Retrofit wrapper from the HTTP services and
 * config, an API service on top of it, and a repository that serves as the CustomerService.
 */
package customer

import app.coreapi.HttpServices
import app.customer.api.CustomerApiService
import customer2.CustomerRepository
import customer2.CustomerRetrofit

class CustomerServices {
    companion object {
        fun createCustomerService(
            customerApiConfig: CustomerApiConfig,
            httpServices: HttpServices
        ): CustomerServiceProvider {
            val customerRetrofit = CustomerRetrofit(httpServices, customerApiConfig)
            val apiService = CustomerApiService.create(customerRetrofit.retrofit)
            val repository = CustomerRepository(apiService)
            // The provider returns that same repository on every call rather than building a new
            // one.
            return object : CustomerServiceProvider {
                override fun getCustomerService(): CustomerService = repository
            }
        }
    }
}
