/*
 * Registers the messages dependencies with Koin. The two query and client factories are
 * singletons. Parsers, validators, repositories, mappers and providers are rebuilt on every
 * lookup. Each get() is resolved by the parameter's type, so every needed type must have one
 * matching definition among the loaded modules. The two session-dependent providers also take
 * their IdCache from the scope with id USER_SESSION, so they can only be resolved while that scope
 * exists.
 */
package app.di4

import app.contentful.ContentfulClientFactory
import app.ads.IdCache
import app.banking.cache.FenbeVexStatusRepository
import app.feature.toggle.FeatureFlags
import app.messages.contentful.CommunicationBannerRepository
import app.messages.contentful.ContentfulQueryFactory
import app.messages.contentful.MaintenanceMessageRepository
import app.messages.contentful.ProductMessageRepository
import app.messages.contentful.SasMessageRepository
import app.scheduling.SchedulerProvider
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.VersionValidator
import messages.CommunicationBannerManager
import messages.MaintenanceBannerMapper
import messages.ProductMessageProvider
import messages.SasMessageProvider
import org.koin.dsl.module
import security.storage.UserManager

/**
 * Koin module providing the messages dependencies.
 */
val messagesModule = module {
    // single keeps one ContentfulClientFactory for the container's lifetime, so every consumer
    // shares the same instance and the appConfig it was built with.
    single {
        ContentfulClientFactory(
            appConfig = get()
        )
    }
    single {
        ContentfulQueryFactory(
            builder = get()
        )
    }
    factory {
        ContentfulParser(
            gson = get(),
        )
    }
    factory {
        VersionValidator(
            appConfig = get(),
            apiUtilHelper = get()
        )
    }
    factory {
        MaintenanceMessageRepository(
            client = get(),
            parser = get()
        )
    }
    factory {
        ProductMessageRepository(
            client = get(),
            parser = get()
        )
    }
    // Unlike the other repositories, this one also needs the user manager and a VersionValidator;
    // the validator is a factory, so this repository gets a fresh one.
    factory {
        CommunicationBannerRepository(
            client = get(),
            parser = get(),
            userManager = get(),
            versionValidator = get()
        )
    }
    factory {
        SasMessageRepository(
            client = get(),
            parser = get()
        )
    }
    factory {
        MaintenanceBannerMapper(
            contentfulMaintenanceRepository = get(),
            randomNumberGenerator = get()
        )
    }
    factory {
        ProductMessageProvider(
            productMessageRepository = get()
        )
    }
    // Resolving this definition reads the IdCache from the USER_SESSION scope, so it must be
    // requested only after that scope is created, or Koin throws. Each request gets a new manager
    // bound to the current session id.
    factory {
        createSessionDependentCompoundModel(
            communicationBannerRepository = get(),
            statusRepository = get(),
            userManager = get(),
            // the session id is resolved from the user session scope
            userSessionId = getScope("USER_SESSION").get(),
            featureFlags = get(),
            schedulerProvider = get()
        )
    }
    // This definition needs the same USER_SESSION scope, and each request builds a new
    // SasMessageProvider with the current session's IdCache.
    factory {
        createSessionDependentModel(
            sasMessageRepository = get(),
            userSessionId = getScope("USER_SESSION").get(),
            schedulerProvider = get()
        )
    }
}

/**
 * Constructs CommunicationBannerManager for current session
 */
private fun createSessionDependentCompoundModel(
    communicationBannerRepository: CommunicationBannerRepository,
    statusRepository: FenbeVexStatusRepository,
    userManager: UserManager,
    userSessionId: IdCache,
    featureFlags: FeatureFlags,
    schedulerProvider: SchedulerProvider
): CommunicationBannerManager {
    // The session IdCache is passed on as sasIdRepository and FeatureFlags as
    // featureToggleService; the names differ, but the objects are passed through unchanged.
    return CommunicationBannerManager(
        repository = communicationBannerRepository,
        mfaLockedStatusRepository = statusRepository,
        userManager = userManager,
        sasIdRepository = userSessionId,
        featureToggleService = featureFlags,
        schedulerProvider = schedulerProvider,
    )
}

/**
 * Constructs SasMessageProvider for current session
 */
private fun createSessionDependentModel(
    sasMessageRepository: SasMessageRepository,
    userSessionId: IdCache,
    schedulerProvider: SchedulerProvider
): SasMessageProvider {
    return SasMessageProvider(
        contentfulSasRepository = sasMessageRepository,
        sasIdRepository = userSessionId,
        schedulerProvider = schedulerProvider,
    )
}
