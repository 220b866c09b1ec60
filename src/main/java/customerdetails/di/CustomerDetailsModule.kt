/*
 * Registers the customer details feature's objects with Koin: session-wide shared objects,
 * short-lived services and repositories, and screen ViewModels. A few objects live in the
 * USER_SESSION scope and are built once per scope instance, so every consumer that resolves them
 * through that scope shares them. Everything declared with factory is rebuilt on each lookup, and
 * each get() argument is filled by type from the definitions Koin can see. Several factories and
 * ViewModels reach into the session scope through getScope, so that scope must exist before they
 * are resolved. ViewModels that need screen input receive it as destructured parameters, which
 * callers must pass in declaration order.
 */
package customerdetails.di

import app.cache.NationalitiesCache
import changemobile.ChangeMobileNumberViewModel
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.changeemail.ChangeEmailViewModel
import com.solvevia.banking.customerdetails.presentation.selralor.EditEmploymentViewModel
import com.solvevia.banking.customerdetails.presentation.changelandline.ChangeLandlineNumberViewModel
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.EditTaxResidencyViewModel
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsViewModel
import com.solvevia.banking.customerdetails.presentation.zenneren.TaxUpdateIntroViewModel
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import com.solvevia.banking.customerdetails.usecase.ValidateTaxInformationUseCase
import app.product.CountryNameResolver
import customerdetails.countrycode.SelectCountryCodeViewModel
import app.personalinfo.CountryListProvider
import app.personalinfo.CustomerDetailsCombiner
import app.personalinfo.CustomerNameProvider
import app.personalinfo.EmailChangeInteractor
import app.personalinfo.EmploymentChangeInteractor
import app.personalinfo.NamedCountryResolver
import app.personalinfo.PhoneChangeInteractor
import app.personalinfo.TaxInformationFetcher
import app.personalinfo.TaxInformationUpdater
import app.personalinfo.TaxResidencyStatusUpdater
import app.personalinfo.TaxResidencyUpdater
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import personal.info.ActivityStatusStore
import personal.info.EmailChangeService
import personal.info.EmploymentStore
import personal.info.PhoneManagementService
import personal.info.ProfileStore
import personal.info.TaxManagementService
import customerdetails.presentation.CustomerDetailsViewModel
import belletia.RegulatoryUpdateDetailsMapper
import app.banking.cache.CardRepository
import app.banking.cache.NationalitiesRepository
import app.banking.cache.RegulatoryUpdateRepository
import app.profilesettings.items.CustomerSettingsItems
import taxinformation.TaxInformationViewModel
import app.belririo.TaxResidencyPdfPresenter
import app.profile.tracking.ProfileTracker
import customer.personalinfo.types.ActivityStatusTypes
import customer.personalinfo.types.EmploymentTypes
import customer.personalinfo.types.ProfileInformationTypes
import app.belletia.RegulatoryUpdateViewModel

/** Create injection module for customer details feature */
val module = module {

    // Objects declared here are cached per scope instance, not globally; closing the scope drops
    // them, and a new scope instance builds fresh ones on first use.
    scope(named("USER_SESSION")) {
        scoped { NationalitiesCache() }
        scoped { EmploymentTypes() }
        scoped { ActivityStatusTypes() }
        scoped { ProfileInformationTypes() }
        // The five arguments are resolved by type the first time the combiner is requested inside
        // the scope, from the scope's own definitions or from the module's other definitions;
        // after that the same combiner is reused for the scope's lifetime.
        scoped {
            CustomerDetailsCombiner(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    // Because this is a factory, each get() returns a new CardRepository, so callers share no
    // state through this definition.
    factory {
        CardRepository(
            get()
        )
    }

    factory {
        TaxManagementService(
            get(),
            get()
        )
    }

    factory {
        RegulatoryUpdateRepository(
            get()
        )
    }

    factory {
        PhoneManagementService(get())
    }

    factory {
        EmailChangeService(get())
    }

    // getScope looks up a live scope by the id USER_SESSION and throws if no scope was created
    // with that id, so resolving this store before the session scope is opened fails; the third
    // argument comes from that shared session instance, while the others are resolved normally.
    factory {
        ActivityStatusStore(
            get(),
            get(),
            getScope("USER_SESSION").get(),
            get()
        )
    }

    // Same session-scope lookup as ActivityStatusStore, here for the first constructor argument;
    // NationalitiesRepository and EmploymentStore below follow the same pattern.
    factory {
        ProfileStore(
            getScope("USER_SESSION").get(),
            get(),
            get()
        )
    }

    factory {
        NationalitiesRepository(
            getScope("USER_SESSION").get(),
            get(),
            get()
        )
    }

    factory {
        EmploymentStore(
            getScope("USER_SESSION").get(),
            get(),
            get()
        )
    }

    factory {
        EmailChangeInteractor(
            get(),
            get()
        )
    }

    factory {
        PhoneChangeInteractor(
            get(),
            get(),
            get(),
            get()
        )
    }

    factory {
        CountryListProvider(
            get()
        )
    }

    factory {
        CountryNameResolver(
            get(),
            get()
        )
    }

    factory {
        NamedCountryResolver(
            get(),
            get()
        )
    }

    factory {
        CustomerNameProvider(
            get(),
        )
    }

    factory {
        EmploymentChangeInteractor(
            get()
        )
    }

    factory {
        TaxInformationFetcher(
            get()
        )
    }

    factory {
        ValidateTaxInformationUseCase(
            get()
        )
    }

    factory {
        TaxInformationUpdater(
            get(),
            get(),
            get()
        )
    }

    factory {
        TaxResidencyUpdater(
            get()
        )
    }

    factory {
        TaxResidencyStatusUpdater(
            get()
        )
    }

    factory {
        CustomerSettingsItems(
            get(),
            get(),
            get()
        )
    }

    factory {
        RegulatoryUpdateDetailsMapper(get())
    }

    factory {
        ProfileTracker(get())
    }

    // Registered as a ViewModel, so an instance is kept for the lifetime of its owning
    // ViewModelStoreOwner instead of being rebuilt on every lookup like the factories.
    viewModel {
        TaxResidencyPdfPresenter(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        TaxUpdateIntroViewModel(
            get(),
            get()
        )
    }

    // The first argument is the shared session-scoped instance, while the ViewModel itself is not
    // scoped to the session.
    viewModel {
        CustomerDetailsViewModel(
            getScope("USER_SESSION").get(),
            get()
        )
    }

    viewModel {
        ProfileSettingsViewModel(
            getScope("USER_SESSION").get(),
            get(),
            get()
        )
    }

    // Parameters are destructured by position, so callers must pass the format first and the
    // country second; country may be null, for example parametersOf(format, null).
    viewModel { (format: CountryNameFormat, country: NamedCountry?) ->
        SelectCountryCodeViewModel(
            get(),
            get(),
            format,
            country,
            get()
        )
    }

    // The email value is caller-supplied through the parameters, and the remaining three
    // dependencies are resolved from the container.
    viewModel { (email: SettingsTypeData.Email) ->
        ChangeEmailViewModel(
            email,
            get(),
            get(),
            get()
        )
    }

    // Mobile and landline editing share this shape: one caller-supplied SettingsTypeData value
    // followed by four container-resolved dependencies.
    viewModel { (mobile: SettingsTypeData.Mobile) ->
        ChangeMobileNumberViewModel(
            mobile,
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { (landline: SettingsTypeData.Landline) ->
        ChangeLandlineNumberViewModel(
            landline,
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { (employment: Employment) ->
        EditEmploymentViewModel(
            employment,
            get(),
            get()
        )
    }

    // This ViewModel and EditTaxResidencyViewModel each take a TaxInformationUpdateContext as
    // their only caller-supplied value; here the other six arguments are container-resolved.
    viewModel { (context: TaxInformationUpdateContext) ->
        TaxInformationViewModel(
            context,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel { (context: TaxInformationUpdateContext) ->
        EditTaxResidencyViewModel(
            context,
            get(),
            get(),
            get(),
            get()
        )
    }

    // The step comes from the caller, and the third argument is taken from the live session scope,
    // so this ViewModel also requires that scope to exist when it is created.
    viewModel { (step: RegulatoryUpdateDetailsStep) ->
        RegulatoryUpdateViewModel(
            step,
            get(),
            getScope("USER_SESSION").get(),
            get(),
            get()
        )
    }
}
