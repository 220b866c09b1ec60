package customerdetails.di

import app.cache.NationalitiesCache
import changemobile.ChangeMobileNumberViewModel
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.changeemail.ChangeEmailViewModel
import com.solvevia.banking.customerdetails.presentation.selralor.SelraLorViewModel
import com.solvevia.banking.customerdetails.presentation.changelandline.ChangeLandlineViewModel
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.EditCalraTorViewModel
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsViewModel
import com.solvevia.banking.customerdetails.presentation.zenneren.PrisaNiaIntroViewModel
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.BelleTiaDetailsStep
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
import app.personalinfo.CalraTorStatusUpdater
import app.personalinfo.CalraTorUpdater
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
import belletia.BelleTiaDetailsMapper
import app.banking.cache.CardRepository
import app.banking.cache.NationalitiesRepository
import app.banking.cache.BelleTiaRepository
import app.profilesettings.items.CustomerSettingsItems
import taxinformation.TaxInformationViewModel
import app.belririo.BelriRioPdfPresenter
import app.profile.tracking.ProfileTracker
import customer.personalinfo.types.ActivityStatusTypes
import customer.personalinfo.types.EmploymentTypes
import customer.personalinfo.types.ProfileInformationTypes
import app.belletia.BelleTiaViewModel

/** Create injection module for customer details feature */
val module = module {

    // Definitions in this scope live as long as the "USER_SESSION" scope, so each session gets its
    // own instances and drops them when the scope closes. Every getScope("USER_SESSION") below
    // throws if no scope with that id has been created yet, so nothing that pulls from it can be
    // resolved before the session scope exists.
    scope(named("USER_SESSION")) {
        scoped { NationalitiesCache() }
        scoped { EmploymentTypes() }
        scoped { ActivityStatusTypes() }
        scoped { ProfileInformationTypes() }
        // Built once per session, so CustomerDetailsViewModel, ProfileSettingsViewModel and
        // BelleTiaViewModel all share this one combiner. The stores it gets are factories,
        // so it holds its own copies of them, made when the combiner is first resolved.
        scoped {
            CustomerDetailsCombiner(
                profilesStore = get(),
                activityStatusStore = get(),
                nationalitiesRepository = get(),
                employmentStore = get(),
                scheduler = get()
            )
        }
    }

    // Factories build a new instance on every get(), so nothing below shares state between
    // injection points unless it reads from the session scope.
    factory {
        CardRepository(
            cardServices = get()
        )
    }

    factory {
        TaxManagementService(
            customerServiceProvider = get(),
            selfServiceProvider = get()
        )
    }

    factory {
        BelleTiaRepository(
            selfServiceProvider = get()
        )
    }

    factory {
        PhoneManagementService(selfServiceProvider = get())
    }

    factory {
        EmailChangeService(selfServiceProvider = get())
    }

    // The four stores take their type objects and cache from the session scope, so every store
    // built during a session uses the same type and cache instances, even though the stores
    // themselves are recreated each time.
    factory {
        ActivityStatusStore(
            customerServiceProvider = get(),
            featureFlags = get(),
            activityStatusTypes = getScope("USER_SESSION").get(),
            scheduler = get()
        )
    }

    factory {
        ProfileStore(
            profileInformationTypes = getScope("USER_SESSION").get(),
            customerServiceProvider = get(),
            scheduler = get()
        )
    }

    factory {
        NationalitiesRepository(
            cache = getScope("USER_SESSION").get(),
            customerServiceProvider = get(),
            scheduler = get()
        )
    }

    factory {
        EmploymentStore(
            employmentTypes = getScope("USER_SESSION").get(),
            customerServiceProvider = get(),
            scheduler = get()
        )
    }

    factory {
        EmailChangeInteractor(
            authService = get(),
            emailChangeService = get()
        )
    }

    factory {
        PhoneChangeInteractor(
            phoneManagementService = get(),
            profileStore = get(),
            authenticationService = get(),
            scheduler = get()
        )
    }

    factory {
        CountryListProvider(
            cardRepository = get()
        )
    }

    factory {
        CountryNameResolver(
            cardRepository = get(),
            stringResourceProvider = get()
        )
    }

    factory {
        NamedCountryResolver(
            cardRepository = get(),
            countryNameResolver = get()
        )
    }

    factory {
        CustomerNameProvider(
            profileStore = get(),
        )
    }

    factory {
        EmploymentChangeInteractor(
            employmentStore = get()
        )
    }

    factory {
        TaxInformationFetcher(
            taxManagementService = get()
        )
    }

    factory {
        ValidateTaxInformationUseCase(
            taxManagementService = get()
        )
    }

    factory {
        TaxInformationUpdater(
            authenticationService = get(),
            taxManagementService = get(),
            scheduler = get()
        )
    }

    factory {
        CalraTorUpdater(
            belleTiaRepository = get()
        )
    }

    factory {
        CalraTorStatusUpdater(
            belleTiaRepository = get()
        )
    }

    factory {
        CustomerSettingsItems(
            countryNameResolver = get(),
            cards = get(),
            featureFlags = get()
        )
    }

    factory {
        BelleTiaDetailsMapper(countryNameResolver = get())
    }

    factory {
        ProfileTracker(trackingService = get())
    }

    // Registered as a view model, so it follows the screen's view model lifecycle rather than
    // being rebuilt on each get() like the factories above.
    viewModel {
        BelriRioPdfPresenter(
            pdfRender = get(),
            pdfPageRenderer = get(),
            pdfFileWriter = get(),
            schedulerProvider = get(),
            dispatcherProvider = get()
        )
    }

    viewModel {
        PrisaNiaIntroViewModel(
            calraTorStatusUpdater = get(),
            scheduler = get()
        )
    }

    // Takes the combiner from the session scope rather than through get(), so it sees the same
    // combiner as the other session-bound screens.
    viewModel {
        CustomerDetailsViewModel(
            combiner = getScope("USER_SESSION").get(),
            scheduler = get()
        )
    }

    viewModel {
        ProfileSettingsViewModel(
            combiner = getScope("USER_SESSION").get(),
            customerSettingsItems = get(),
            scheduler = get()
        )
    }

    // The destructured parameters come from parametersOf in the caller, matched by position and
    // type. Here the format must come first and the country second. A missing, reordered or
    // wrongly typed parameter fails only when the view model is resolved.
    viewModel { (format: CountryNameFormat, country: NamedCountry) ->
        SelectCountryCodeViewModel(
            countryListProvider = get(),
            countryNameResolver = get(),
            chosenCountryNameFormat = format,
            selectedCountry = country,
            dispatcherProvider = get()
        )
    }

    viewModel { (email: SettingsTypeData.Email) ->
        ChangeEmailViewModel(
            email = email,
            emailChangeInteractor = get(),
            scheduler = get(),
            customerDetailsTracker = get()
        )
    }

    viewModel { (mobile: SettingsTypeData.Mobile) ->
        ChangeMobileNumberViewModel(
            currentNumberParam = mobile,
            countryNameResolver = get(),
            phoneChangeInteractor = get(),
            scheduler = get(),
            customerDetailsTracker = get()
        )
    }

    viewModel { (landline: SettingsTypeData.Landline) ->
        ChangeLandlineViewModel(
            currentNumberParam = landline,
            countryNameResolver = get(),
            phoneChangeInteractor = get(),
            scheduler = get(),
            customerDetailsTracker = get()
        )
    }

    viewModel { (employment: Employment) ->
        SelraLorViewModel(
            employment = employment,
            employmentChangeInteractor = get(),
            scheduler = get()
        )
    }

    // TaxInformationViewModel and EditCalraTorViewModel take the same parameter type, so the
    // caller has to pass the context explicitly when creating each one.
    viewModel { (context: TaxInformationUpdateContext) ->
        TaxInformationViewModel(
            context = context,
            taxInformationFetcher = get(),
            taxInformationUpdater = get(),
            calraTorStatusUpdater = get(),
            nameResolver = get(),
            featureFlags = get(),
            scheduler = get()
        )
    }

    viewModel { (context: TaxInformationUpdateContext) ->
        EditCalraTorViewModel(
            context = context,
            namedCountryResolver = get(),
            taxInformationValidation = get(),
            calraTorStatusUpdater = get(),
            scheduler = get()
        )
    }

    // Mixes a caller-supplied step with the session-scoped combiner, so both a parameter and an
    // open session are required to resolve it.
    viewModel { (step: BelleTiaDetailsStep) ->
        BelleTiaViewModel(
            step = step,
            mapper = get(),
            customerDetailsCombiner = getScope("USER_SESSION").get(),
            calraTorUpdater = get(),
            scheduler = get()
        )
    }
}
