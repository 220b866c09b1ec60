/*
 * Builds one CustomerDetails stream out of several separate customer data sources. Profile and
 * activity status are always included, and nationalities and employment are included only on
 * request. Each source is subscribed on the IO scheduler and mapped by a small Function object
 * into a partial CustomerDetails that fills only its own fields. combineLatest then folds the
 * latest partial from every source into one object. Nothing is emitted until each included source
 * has emitted at least once, and a new merged value follows every later emission from any source.
 */
package app.personalinfo

import io.reactivex.rxjava3.core.Observable
import com.solvevia.banking.api.customer.model.address.AddressType
import com.solvevia.banking.api.customer.model.email.EmailType
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.phone.IdentifiedPhoneMedium
import com.solvevia.banking.api.customer.model.phone.PhoneType
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import io.reactivex.rxjava3.functions.Function
import personal.info.ActivityStatusStore
import personal.info.EmploymentStore
import personal.info.ProfileStore
import app.banking.cache.NationalitiesRepository
import app.scheduling.SchedulerProvider
import customer3.findEmailByType
import customer3.findPostalAddressByType
import customer3.findPreferredPhoneNumber

/***
 * Takes separate repositories for customer data and calls them in parallel
 * and returns the result as a single merged object.
 */
class CustomerDetailsCombiner(
  private val profileInformationRepository: ProfileStore,
  private val activityStatusRepository: ActivityStatusStore,
  private val nationalitiesRepository: NationalitiesRepository,
  private val employmentRepository: EmploymentStore,
  private val schedulerProvider: SchedulerProvider
) {
  /**
   * Loads and combines the customer details for the customer; nationalities and employment
   * are only included when [withAll] is set.
   * @return an observable with the customer details already loaded in {@link CustomerDetails}
   */
  fun loadDetails(withAll: Boolean = false): Observable<CustomerDetails> =
    (if (withAll) {
      // The optional sources go first in the list, so the merger sees them before the profile and
      // activity status parts.
      listOf(
        nationalitiesRepository
          .observeNationalities()
          .map(NationalitiesMapper)
          .subscribeOn(schedulerProvider.ioScheduler),
        employmentRepository
          .observeEmployment()
          .map(EmploymentMapper)
          .subscribeOn(schedulerProvider.ioScheduler)
      )
    } else {
      // With no optional sources, combineLatest gets only the profile and activity status streams,
      // and the nationalities and employment fields keep whatever CustomerDetails() gives them.
      emptyList()
    })
      .plus(profileDetails())
      .plus(activityStatusDetails())
      .let { Observable.combineLatest(it, CustomerDetailsMerger) }

  /**
   * Emits a new partial for every profile the store emits, so profile changes flow on into the
   * combined result.
   */
  private fun profileDetails(): Observable<CustomerDetails> =
    profileInformationRepository.observeProfile()
      .subscribeOn(schedulerProvider.ioScheduler)
      .map(ProfileInformationMapper)

  /**
   * getActivityStatus is not an Observable, so the mapped value is converted with toObservable to
   * fit the list that combineLatest takes.
   */
  private fun activityStatusDetails(): Observable<CustomerDetails> =
    activityStatusRepository.getActivityStatus()
      .map(ActivityStatusMapper)
      .subscribeOn(schedulerProvider.ioScheduler)
      .toObservable()

  /**
   * Receives the latest value of each source as an untyped array, in list order. It folds them
   * into an empty CustomerDetails with mergeWith. The cast holds because every stream in the list
   * is mapped to CustomerDetails before combining.
   */
  private object CustomerDetailsMerger : Function<Array<Any>, CustomerDetails> {
    override fun apply(profileData: Array<Any>): CustomerDetails {
      return profileData.fold(CustomerDetails()) { acc, part -> acc.mergeWith(part as CustomerDetails) }
    }
  }

  /**
   * Sorts the profile's contact data into fixed slots: four phone slots (mobile or landline, each
   * private or other), two address slots (main residence and residence) and two email slots
   * (private and other).
   */
  private object ProfileInformationMapper : Function<ProfileInformation, CustomerDetails> {
    override fun apply(profile: ProfileInformation): CustomerDetails =
      CustomerDetails(
        profileInformation = profile,
        mobilePrivate =
        profile.phoneNumbers.findPreferredPhoneNumber(
          IdentifiedPhoneMedium.MOBILE,
          PhoneType.PRIVATE
        ),
        mobileOther =
        profile.phoneNumbers.findPreferredPhoneNumber(
          IdentifiedPhoneMedium.MOBILE,
          PhoneType.OTHER
        ),
        landlinePrivate =
        profile.phoneNumbers.findPreferredPhoneNumber(
          IdentifiedPhoneMedium.LANDLINE,
          PhoneType.PRIVATE
        ),
        landlineOther =
        profile.phoneNumbers.findPreferredPhoneNumber(
          IdentifiedPhoneMedium.LANDLINE,
          PhoneType.OTHER
        ),
        mainResidence =
        profile.addresses.findPostalAddressByType(AddressType.MAIN_RESIDENCE),
        otherResidence =
        profile.addresses.findPostalAddressByType(AddressType.RESIDENCE),
        emailPrivate = profile.emails.findEmailByType(EmailType.PRIVATE),
        emailOther = profile.emails.findEmailByType(EmailType.OTHER)
      )
  }

  /**
   * This mapper and the two below it each wrap one value into a CustomerDetails that sets only
   * that field, leaving the others for the merger to fill.
   */
  private object ActivityStatusMapper : Function<ActivityStatus, CustomerDetails> {
    override fun apply(status: ActivityStatus): CustomerDetails = CustomerDetails(activityStatus = status)
  }

  private object NationalitiesMapper : Function<Nationalities, CustomerDetails> {
    override fun apply(nationalities: Nationalities): CustomerDetails = CustomerDetails(nationalities = nationalities)
  }

  private object EmploymentMapper : Function<Employment, CustomerDetails> {
    override fun apply(employment: Employment): CustomerDetails = CustomerDetails(employment = employment)
  }
}
