/*
 * Reads the customer's name from the first profile the store emits and formats it as the surname,
 * the first name or the full name.
 */
package app.personalinfo

import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import personal.info.ProfileStore

class CustomerNameProvider(private val repository: ProfileStore) {

  /**
   * firstOrError takes only the current profile and ignores later updates; if the stream completes
   * without emitting, the Single fails.
   */
  fun getName(nameType: NameType = NameType.FULL_NAME): Single<String> =
    repository.observeProfile()
      .firstOrError()
      .map {
        when (nameType) {
          NameType.SURNAME -> it.lastName
          NameType.FIRST_NAME -> it.firstName
          NameType.FULL_NAME -> buildFullName(it)
        }
      }

  /**
   * Adds the title in front only when it is neither null nor empty, giving "title first last" or
   * otherwise "first last".
   */
  private fun buildFullName(information: ProfileInformation) =
    information.title.isNullOrEmpty().not().let {
      if (it) {
        "${information.title} ${information.firstName} ${information.lastName}"
      } else {
        "${information.firstName} ${information.lastName}"
      }
    }

  enum class NameType {
    SURNAME, FIRST_NAME, FULL_NAME
  }
}
