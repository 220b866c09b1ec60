/*
 * Backs the app settings screen. It builds a flat list of switch, navigation, default and legal
 * items and exposes it as a StateFlow. It keeps the two notification switches in line with the
 * consent state from the ConsentService. On construction both switches are marked loading while
 * fetchConsents runs on the io scheduler, and the result is stored in state and mapped onto the
 * items on the main thread. updateOptInTypes takes the same path after a user change, and
 * getRequiredOptInTypes works out the list to send. Failures reset the switches, go to tracking
 * and surface as a ShowError event.
 */
package app.settings

import android.os.Build
import app.banking.support.SdkVersion
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.consent2.ConsentService
import app.consent2.ConsentStatus
import app.consent2.OptInConsentConfig
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.registration.RegistrationState
import app.resources.ids.ColorIds
import app.resources.ids.StringIds
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import app.log.TrackingDispatcher
import app.settings.items.AppSettingsDefaultItem
import app.settings.items.AppSettingsItem
import app.settings.items.AppSettingsLegalItem
import app.settings.items.AppSettingsNavigationItem
import app.settings.items.AppSettingsState
import app.settings.items.AppSettingsSwitchItem
import app.settings.items.SettingsAction
import app.settings.items.SettingsEvent
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import fenbevex.FenbeVexService
import ui.listitem.GroupPosition
import ui.listitem.applyPositions

class AppSettingsViewModel(
    private val fenbeVexService: FenbeVexService,
    private val notificationDataSource: ConsentService,
    private val schedulerProvider: SchedulerProvider,
    private val featureToggleService: FeatureFlags,
    private val apiUtilHelper: SdkVersion
) : DisposableViewModel() {

    /**
     * buildItems runs here, before state is assigned, so state still reads as null. Both
     * notification switches therefore start unchecked, while the Biometrics switch depends only on
     * fenbeVexService.
     */
    private val itemsState = MutableStateFlow(AppSettingsState(items = buildItems()))
    private val items: StateFlow<AppSettingsState> = itemsState.asStateFlow()

    private val events = SingleLiveEvent<SettingsEvent>()
    private val eventsLiveData: LiveData<SettingsEvent> = events.asLiveData()

    /**
     * Last consent result received. It is null until a fetch or update succeeds, and the opted-in
     * checks read null as no registrations.
     */
    private var state: RegistrationState? = null

    init {
        // getDefaultItems reads the items already in itemsState, so this relies on the initializer
        // above having run first.
        updateItems(getDefaultItems().map { it.copy(loading = true) })
        notificationDataSource.fetchConsents()
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ latestState ->
                state = latestState
                // isInitializing = true keeps the OPT_SETTINGS_OUT case from showing the settings
                // dialog when the screen first loads.
                refreshItems(isInitializing = true)
            }, { throwable ->
                showError(throwable)
            }).addTo()
    }

    private fun showError(throwable: Throwable) {
        // Only clears loading. The checked flags stay as they were, and state is left unchanged.
        val default = getDefaultItems().map { it.copy(loading = false) }
        updateItems(default)
        TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, throwable))
        events.setValue(SettingsEvent.ShowError(throwable))
    }

    private fun refreshItems(isInitializing: Boolean) {
        // Maps the consent status onto the two notification switches. A null status, meaning no
        // result or a null notificationState, also disables them so they cannot be toggled.
        when (state?.notificationState) {
            null -> updateItems(
                getDefaultItems().map { it.copy(checked = false, loading = false, enabled = false) }
            )
            ConsentStatus.OPT_IN -> {
                // The account switch shows whether the first mandatory type is registered, and the
                // visa switch shows whether the first opt-in type is. For example, registered =
                // [optInTypes.first()] leaves account unchecked and visa checked.
                updateItem(getSecondSwitchItem().copy(checked = isFirstTypeOptedIn(), loading = false))
                updateItem(getFirstSwitchItem().copy(checked = isSecondTypeOptedIn(), loading = false))
            }
            ConsentStatus.OPT_OUT, ConsentStatus.NOT_REGISTERED -> {
                updateItems(getDefaultItems().map { it.copy(checked = false, loading = false) })
            }
            ConsentStatus.OPT_SETTINGS_OUT -> {
                // Only a user-triggered update shows the dialog. The switches are reset to
                // unchecked in both cases.
                if (!isInitializing) {
                    events.setValue(SettingsEvent.ShowSettingDialog)
                }
                updateItems(getDefaultItems().map { it.copy(checked = false, loading = false) })
            }
        }
    }

    private fun isEnabledFurther() = featureToggleService.isEnabled(FeatureToggle.PROFILE_FURTHER_ACCOUNTS)

    // Replaces the item whose action has the same type as the updated one
    private fun updateItem(updatedItem: AppSettingsItem) {
        // Matching is by action class, not equality. An item whose action carries a different
        // checked value still replaces the existing slot, and items of every other class are kept.
        itemsState.update {
            val updatedItems = it.items.map { oldItem ->
                if(updatedItem.action::class == oldItem.action::class) updatedItem else oldItem
            }
            it.copy(items = updatedItems)
        }
    }

    private fun updateItems(updatedItems: List<AppSettingsItem>) {
        itemsState.update {
            // Matching here is by action equality. Updates whose action equals no current item are
            // dropped, and no item is ever added or removed.
            val updatedItems = it.items.map { oldItem ->
                updatedItems.firstOrNull { updatedItem -> updatedItem.action == oldItem.action } ?: oldItem
            }
            it.copy(items = updatedItems)
        }
    }

    private fun getPrimarySwitch() = itemsState.value.items.firstOrNull {
        it.action == SettingsAction.Biometrics
    } as AppSettingsSwitchItem

    /**
     * Checks only the first entry of mandatoryTypes and gives false while state is null.
     */
    private fun isFirstTypeOptedIn() = state?.registeredNotifications
        ?.contains(OptInConsentConfig.mandatoryTypes.first()) ?: false

    /**
     * TIRAMISU is API level 33. The language item below depends on this check.
     */
    private fun isApiFeatureEnabled() = apiUtilHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU)

    /**
     * The Biometrics switch is both shown and able to be on only when the service is initialized
     * and registered.
     */
    private fun isOptInAvailable() = fenbeVexService.isInitialized() && fenbeVexService.isRegistered()

    private fun isSecondTypeOptedIn() = state?.registeredNotifications
        ?.contains(OptInConsentConfig.optInTypes.first()) ?: false

    private fun getDefaultItems() = listOf(
        getFirstSwitchItem(),
        getSecondSwitchItem()
    )

    /**
     * Entry point for a user toggle. The types sent usually come from getRequiredOptInTypes.
     */
    fun updateOptInTypes(optInTypes: List<String>) {
        notificationDataSource.updateOptInTypes(optInTypes).subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe({ latestState ->
                state = latestState
                // false lets an OPT_SETTINGS_OUT result show the settings dialog here.
                refreshItems(isInitializing = false)
            }, {
                showError(it)
            }).addTo()
    }

    fun setActionLoading(settingsAction: SettingsAction, isLoading: Boolean) {
        // Dispatch is by type, so the checked value inside the action plays no part. Any other
        // action leaves the items untouched.
        when (settingsAction) {
            is SettingsAction.VisaNotifications -> {
                updateItem(getFirstSwitchItem().copy(loading = isLoading))
            }
            is SettingsAction.AccountNotifications -> {
                updateItem(getSecondSwitchItem().copy(loading = isLoading))
            }
            else -> {
                // No action needed for other settings actions
            }
        }
    }

    fun refreshPrimarySwitch() {
        // Re-reads biometrics status from the service, for example after returning from an
        // external change.
        updateItem(getPrimarySwitch().copy(checked = isExtendedEnabled()))
    }

    fun getFirstSwitchItem() =
        itemsState.value.items.firstOrNull { it.action is SettingsAction.VisaNotifications } as AppSettingsSwitchItem

    fun getSecondSwitchItem() =
        itemsState.value.items.firstOrNull { it.action is SettingsAction.AccountNotifications } as AppSettingsSwitchItem

    /**
     * Five groups are built and then flattened into one list. An item followed by takeIf becomes
     * null when its condition fails, and listOfNotNull drops it. Group positions are fixed by hand
     * here, except for the third group, which is passed through applyPositions after filtering.
     */
    fun buildItems(): List<AppSettingsItem> = listOf(
        // 1st group
        listOfNotNull(
            AppSettingsSwitchItem(StringIds.settingsBiometrics, SettingsAction.Biometrics, GroupPosition.ONLY, checked = isExtendedEnabled()).takeIf {
                isOptInAvailable()
            },
            AppSettingsSwitchItem(StringIds.settingsVisaNotifications, SettingsAction.VisaNotifications(isSecondTypeOptedIn()), GroupPosition.FIRST, StringIds.settingsVisaNotificationsDescription, checked = isSecondTypeOptedIn()),
            AppSettingsSwitchItem(StringIds.settingsAccountNotifications, SettingsAction.AccountNotifications(isFirstTypeOptedIn()), GroupPosition.LAST, StringIds.settingsAccountNotificationsDescription, checked = isFirstTypeOptedIn()),
        ),
        // 2nd group
        listOfNotNull(
            AppSettingsNavigationItem(StringIds.settingsSecurityCheckTrackingConsent, SettingsAction.SecurityCheckTrackingConsent, GroupPosition.ONLY),
            AppSettingsNavigationItem(StringIds.settingsLinkedDevices, SettingsAction.LinkedDevices, if (isEnabledFurther()) GroupPosition.FIRST else GroupPosition.ONLY),
            AppSettingsNavigationItem(StringIds.settingsFurtherAccounts, SettingsAction.FurtherAccounts, GroupPosition.LAST).takeIf { isEnabledFurther() },
        ),
        // 3rd group
        listOfNotNull(
            AppSettingsNavigationItem(StringIds.settingsChangeLanguage, SettingsAction.ChangeLanguage, GroupPosition.FIRST).takeIf { isApiFeatureEnabled()},
            AppSettingsNavigationItem(StringIds.settingsChangePin, SettingsAction.ChangePin, GroupPosition.MIDDLE),
            AppSettingsNavigationItem(StringIds.settingsChangePassword, SettingsAction.ChangePassword, GroupPosition.LAST),
        ).applyPositions(),
        // 4th group
        listOfNotNull(
            AppSettingsDefaultItem(ColorIds.settingsItemDefault, StringIds.settingsResetApp, SettingsAction.ResetApp, GroupPosition.FIRST),
            AppSettingsDefaultItem(ColorIds.settingsItemDefault, StringIds.settingsPersonalizationReset, SettingsAction.PersonalizationReset, GroupPosition.MIDDLE),
            AppSettingsDefaultItem(ColorIds.settingsItemDestructive, StringIds.settingsDeleteAccount, SettingsAction.DeleteAccount, GroupPosition.LAST),
        ),
        // 5th group
        listOf(
            AppSettingsLegalItem(StringIds.settingsAccountNotificationsTerms, SettingsAction.AccountNotificationsTerms, GroupPosition.ONLY, StringIds.settingsAccountNotificationsTermsDescription)
        )
    ).flatten()

    fun getEvents() = eventsLiveData

    /**
     * Builds the type list to register for a toggled notification action, keeping the other
     * switch's current types. For example, AccountNotifications(checked = true) with all
     * optInTypes already registered gives mandatoryTypes followed by optInTypes.
     * AccountNotifications(checked = false) with no opt-ins registered gives an empty list.
     */
    fun getRequiredOptInTypes(action: SettingsAction): List<String> {
        // Current consent state
        val currentOptIns = state?.registeredNotifications ?: emptyList()
        // The first slot holds mandatoryTypes, the second optInTypes. A null slot is removed
        // before flattening, so the order is always mandatory first.
        return listOf(
            if ((action is SettingsAction.AccountNotifications && action.checked)||
                (action is SettingsAction.VisaNotifications && currentOptIns.containsAll(OptInConsentConfig.mandatoryTypes))) {
                // Include mandatory types if enabling account notifications or if already enabled
                OptInConsentConfig.mandatoryTypes
            } else {
                null
            },
            if ((action is SettingsAction.VisaNotifications && action.checked) ||
                (action is SettingsAction.AccountNotifications && currentOptIns.containsAll(OptInConsentConfig.optInTypes))) {
                // Included when the visa switch is being turned on, or when the account switch
                // changes while every optInType is already registered.
                OptInConsentConfig.optInTypes
            } else {
                null // Don't include optInTypes list at all
            },
        ).filterNotNull().flatten()
    }

    fun getItems() = items

    /**
     * Also decides the initial checked value of the Biometrics switch in buildItems.
     */
    fun isExtendedEnabled() = isOptInAvailable() && fenbeVexService.isBiometricsEnabled()
}
