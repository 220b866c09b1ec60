/*
 * Drives a card's country-blocking screen: it loads the card's blocked countries and keeps an
 * editable copy beside the last saved one. After every change it rebuilds a flat list of header,
 * Germany-only toggle, continent and country rows and publishes it through a StateFlow. User
 * callbacks edit the copy or the rows, then call updateViewState. Saving, or the Germany toggle,
 * sends a list to the server, and the server's answer replaces both copies. Server calls are
 * subscribed on the IO scheduler and observed on the main-thread scheduler, so all state is
 * changed there; one-off outcomes go out through events.
 */
package com.solvevia.banking.creditcards.screens.valralia

import resources.StringRes
import app.banking.support.replaceContents
import app.base.DisposableViewModel
import app.card.api.CardServices
import app.confirmation.ConfirmationLayoutState
import app.country.control.CountryControlContinentItem
import app.country.control.CountryControlCountryItem
import app.country.control.CountryControlHeaderItem
import app.country.control.CountryControlItem
import app.country.control.CountryControlOnlyGermanyItem
import app.country.control.isGermany
import app.log.TrackingDispatcher
import app.product.CountryNameResolver
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import androidx.lifecycle.LiveData
import android.content.res.Resources
import com.solvevia.banking.api.card.model.Continent
import com.solvevia.banking.api.card.model.Country
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.api.card.model.UnrecognizedCountry
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.util.error.AppException
import java.text.Collator
import java.util.Locale
import switchview.SwitchStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ui.listitem.GroupPosition

class CountryControlViewModel(
    private val cardId: Id,
    private val cardName: String,
    private val cardApi: CardServices,
    private val getCountryNameUseCase: CountryNameResolver,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    /**
     * True from a Germany toggle until the server answers; it disables every row, shows the
     * toggle's loading state and makes hasChanges report false, which hides the confirmation bar.
     */
    private var hasPendingChange = false
    /**
     * True from a save click until the server answers; it disables rows and the confirm button but
     * leaves the bar visible.
     */
    private var isSaving = false
    /**
     * UNKNOWN never gets a continent row.
     */
    private val continents = Continent.entries - Continent.UNKNOWN
    /**
     * Fetched once at construction; its order fixes country row ids, and it is the reference set
     * for Germany-only mode and the all-blocked check.
     */
    private val isoCountries = cardApi.cardService.getIsoRecognizedCountries()
    /**
     * Starts with only the header and the Germany toggle; updateViewState appends continent and
     * country rows later.
     */
    private val controlItems = createInitialItems().toMutableList()
    /**
     * Last list the server returned, while blockedCountries is the user's edited copy; any
     * difference between them drives the confirmation bar.
     */
    private val savedBlockedCountries = mutableListOf<Country>()
    private val blockedCountries = mutableListOf<Country>()
    private val mutableViewState = MutableStateFlow(CountryControlViewState.createDefault(controlItems))
    private val mutableEvents = SingleLiveEvent<CountryControlState>()

    val viewState: StateFlow<CountryControlViewState> = mutableViewState.asStateFlow()
    val events: LiveData<CountryControlState> = mutableEvents

    /**
     * Runs after all property initializers above, so isoCountries and controlItems exist before
     * the first answer arrives.
     */
    init {
        loadBlockedCountries()
    }

    /**
     * Compared as sets, so order and duplicates don't count; while a Germany toggle is pending
     * this reports no changes.
     */
    private fun hasChanges(): Boolean =
        savedBlockedCountries.toSet() != blockedCountries.toSet() && !hasPendingChange

    /**
     * Germany-only mode means the saved list's recognized entries are exactly every recognized
     * country except Germany.
     * It reads the saved list, so the mode switches only after the server answers.
     */
    private fun hasSameRecognizedSet(): Boolean =
        savedBlockedCountries.filterIsInstance<IsoRecognizedCountry>().toSet() ==
            isoCountries.filterNot { it.isGermany() }.toSet()

    /**
     * True unless every recognized country is blocked. With 5 recognized countries and all 5
     * blocked it is false, and save is refused; unrecognized entries are ignored.
     */
    private fun hasBlockedRecognizedCountries(): Boolean =
        blockedCountries.filterIsInstance<IsoRecognizedCountry>().size != isoCountries.size

    /**
     * Only continent and country rows get a new group position; the header and Germany rows pass
     * through unchanged.
     */
    private fun CountryControlItem.withPosition(position: GroupPosition): CountryControlItem = when (this) {
        is CountryControlContinentItem -> copy(groupPosition = position)
        is CountryControlCountryItem -> copy(groupPosition = position)
        else -> this
    }

    /**
     * The checked state follows the saved list, not the local toggle, so each rebuild shows the
     * server's view.
     */
    private fun CountryControlOnlyGermanyItem.toModuleItem(): CountryControlOnlyGermanyItem = copy(
        isChecked = hasSameRecognizedSet(),
        isLoading = hasPendingChange,
        isEnabled = !hasPendingChange && !isSaving
    )

    /**
     * Counts and switch state are recomputed from blockedCountries on every rebuild, overwriting
     * whatever the row held.
     */
    private fun CountryControlContinentItem.toModuleItem(): CountryControlContinentItem = copy(
        activeCount = getUnblockedCount(continent),
        switchState = getContinentToggleState(continent),
        isEnabled = !hasPendingChange && !isSaving
    )

    private fun CountryControlCountryItem.toModuleItem(): CountryControlCountryItem = copy(
        isChecked = !blockedCountries.contains(country),
        isEnabled = !hasPendingChange && !isSaving
    )

    /**
     * Shows or hides a country row to match this continent's expanded flag; rows of other
     * continents and non-country rows are returned unchanged.
     */
    private fun CountryControlContinentItem.matchCountryToContinentHeader(
        countryItem: CountryControlItem
    ): CountryControlItem = when {
        countryItem is CountryControlCountryItem && countryItem.country.continent == continent ->
            countryItem.copy(isVisible = isExpanded)

        else -> countryItem
    }

    /**
     * Example: 10 recognized countries in the continent with 3 of them blocked gives 7.
     */
    private fun getUnblockedCount(continent: Continent): Int =
        getCountriesForContinent(continent).size - countBlockedCountries(continent)

    /**
     * Swaps the row with the same id in place and keeps list order; if no id matches, the list
     * stays the same.
     */
    private fun replaceItem(item: CountryControlItem) {
        val updatedItems = controlItems.map { existingItem ->
            if (existingItem.id == item.id) item else existingItem
        }
        controlItems.replaceContents(updatedItems)
    }

    private fun updateViewState() {
        val isGermanyOnly = hasSameRecognizedSet()
        val isBusy = hasPendingChange || isSaving

        // Continent and country rows are built only once, the first time the saved list is not
        // Germany-only; each continent row is appended and its countries are inserted right after
        // it.
        if (!isGermanyOnly && controlItems.none { it is CountryControlContinentItem }) {
            continents.forEach { continent ->
                controlItems += createContinentItem(continent)
                insertCountriesForContinent(continent)
            }
        }

        // In Germany-only mode only rows whose isFixed is true are kept; the rest stay in
        // controlItems and come back when the mode ends. Every kept row is then refreshed from the
        // current lists and given its group position.
        val filteredItems = controlItems
            .filter { item -> !isGermanyOnly || item.isFixed }
            .map { item ->
                when (item) {
                    is CountryControlContinentItem -> item.toModuleItem()
                    is CountryControlCountryItem -> item.toModuleItem()
                    is CountryControlHeaderItem -> item
                    is CountryControlOnlyGermanyItem -> item.toModuleItem()
                }
            }
            .applyItemPositions()

        // enabled also needs isSaving to be false, so during a save the bar stays visible but
        // cannot be pressed again.
        mutableViewState.update {
            CountryControlViewState(
                controls = filteredItems,
                confirmationLayoutState = ConfirmationLayoutState(
                    enabled = !isSaving && hasChanges(),
                    visible = hasChanges()
                )
            )
        }
    }

    private fun insertCountriesForContinent(continent: Continent) {
        val locale = Locale.getDefault()
        // PRIMARY strength ignores case and accent differences, so names sort by their base
        // letters in the device locale.
        val collator = Collator.getInstance(locale).apply {
            strength = Collator.PRIMARY
        }
        val countries = getCountriesForContinent(continent)
            .mapNotNull(::createCountryItem)
            .sortedWith { left, right -> collator.compare(left.title, right.title) }
        val continentIndex = controlItems.indexOfFirst { item ->
            item is CountryControlContinentItem && item.continent == continent
        }
        // updateViewState appends the continent row just before calling this, so the countries
        // land directly beneath it.
        controlItems.addAll(continentIndex + 1, countries)
    }

    private fun getCountriesForContinent(continent: Continent): List<IsoRecognizedCountry> =
        isoCountries.filter { it.continent == continent }

    private fun List<CountryControlItem>.applyItemPositions(): List<CountryControlItem> =
        mapIndexed { index, item ->
            // The first two items (header and Germany toggle) keep their own positions.
            when {
                index <= 1 -> item
                // Index 2 is the first continent row and gets FIRST even when it is also the last
                // continent.
                index == 2 -> item.withPosition(GroupPosition.FIRST)
                else -> {
                    // Looked up again for each item. Example: three collapsed continents at
                    // indices 2, 3 and 4 get FIRST, MIDDLE and LAST.
                    val lastContinent = last { it is CountryControlContinentItem }
                    when {
                        // An expanded last continent is followed by its visible countries, so it
                        // stays MIDDLE and the final country row becomes LAST.
                        item == lastContinent -> {
                            when ((item as CountryControlContinentItem).isExpanded) {
                                true -> item.withPosition(GroupPosition.MIDDLE)
                                false -> item.withPosition(GroupPosition.LAST)
                            }
                        }
                        item == last() -> item.withPosition(GroupPosition.LAST)
                        else -> item.withPosition(GroupPosition.MIDDLE)
                    }
                }
            }
        }

    /**
     * Unrecognized blocked entries never count toward a continent.
     */
    private fun countBlockedCountries(continent: Continent): Int =
        blockedCountries.count { country ->
            country is IsoRecognizedCountry && country.continent == continent
        }

    /**
     * Continent ids are enum ordinals, which stay below the country id range that starts at
     * BASE_COUNTRY_ITEM_ID; new continent rows start collapsed.
     */
    private fun createContinentItem(continent: Continent): CountryControlContinentItem =
        CountryControlContinentItem(
            id = continent.ordinal.toLong(),
            continent = continent,
            totalCount = getCountriesForContinent(continent).size,
            activeCount = getUnblockedCount(continent),
            isExpanded = false,
            switchState = getContinentToggleState(continent),
            isEnabled = true,
            groupPosition = GroupPosition.MIDDLE
        )

    private fun createCountryItem(country: Country): CountryControlCountryItem? {
        // Unrecognized countries get no row, so they can stay blocked but cannot be toggled here.
        if (country !is IsoRecognizedCountry) return null

        // The title falls back to iso2Code when the resolver returns null, and country rows start
        // hidden until their continent expands.
        return CountryControlCountryItem(
            id = isoCountries.indexOf(country) + BASE_COUNTRY_ITEM_ID,
            country = country,
            title = getCountryNameUseCase.getCountryName(country.iso2Code) ?: country.iso2Code,
            emojiCode = country.emojiCode,
            isChecked = !blockedCountries.any { blockedCountry ->
                blockedCountry is IsoRecognizedCountry && blockedCountry.iso2Code == country.iso2Code
            },
            isEnabled = !hasPendingChange,
            isVisible = false,
            groupPosition = GroupPosition.MIDDLE
        )
    }

    private fun createInitialItems(): List<CountryControlItem> = listOf(
        CountryControlHeaderItem(cardName),
        CountryControlOnlyGermanyItem(
            isChecked = false,
            isEnabled = false,
            isLoading = true,
            groupPosition = GroupPosition.ONLY
        )
    )

    /**
     * Called once from init. Both outcomes clear the busy flags. On success both copies take the
     * server's list; on failure the rows stay as they are, the confirmation bar is hidden and an
     * error event is sent.
     */
    private fun loadBlockedCountries() {
        addDisposable(
            cardApi.cardService.getCardCountries(cardId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { countries ->
                    hasPendingChange = false
                    isSaving = false
                    blockedCountries.replaceContents(countries)
                    savedBlockedCountries.replaceContents(countries)
                    updateViewState()
                },
                { error ->
                    hasPendingChange = false
                    isSaving = false
                    TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
                    mutableViewState.update { CountryControlViewState.createDefault(controlItems) }
                    mutableEvents.setValue(CountryControlState.Error(error))
                }
            )
        )
    }

    /**
     * On success both copies take the list the server returns, which may differ from the one sent.
     * On failure blockedCountries keeps the edits, so the bar shows again and the user can retry
     * or discard.
     */
    private fun submitBlockedCountries(countries: List<Country>) {
        addDisposable(
            cardApi.cardService.updateCardCountries(cardId, countries)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribe(
                { savedCountries ->
                    hasPendingChange = false
                    isSaving = false
                    blockedCountries.replaceContents(savedCountries)
                    savedBlockedCountries.replaceContents(savedCountries)
                    updateViewState()
                    mutableEvents.setValue(CountryControlState.Success)
                },
                { error ->
                    hasPendingChange = false
                    isSaving = false
                    TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(null, error))
                    updateViewState()
                    mutableEvents.setValue(CountryControlState.Error(error))
                }
            )
        )
    }

    /**
     * The row is replaced and hasPendingChange is set before the rebuild, so the toggle shows
     * loading and every row is disabled at once.
     */
    fun onGermanyToggled(item: CountryControlOnlyGermanyItem) {
        val updatedItem = item.copy(isChecked = !item.isChecked)
        replaceItem(updatedItem)
        hasPendingChange = true
        updateViewState()
        // Checking blocks every recognized country except Germany and keeps the unrecognized
        // entries already blocked. Unchecking sends an empty list, which unblocks everything,
        // unrecognized entries included. This goes to the server straight away, without the save
        // button.
        val countryList = if (updatedItem.isChecked) {
            isoCountries.filterNot { it.isGermany() }.plus(blockedCountries.filterIsInstance<UnrecognizedCountry>())
        } else {
            emptyList()
        }
        submitBlockedCountries(countries = countryList)
    }

    /**
     * Only expands or collapses the continent; the blocked lists are untouched.
     */
    fun onContinentToggled(item: CountryControlContinentItem) {
        val updatedItem = item.copy(isExpanded = !item.isExpanded)
        replaceItem(updatedItem)

        // Country rows carry their own isVisible, so each one takes the updated continent's
        // expanded flag.
        controlItems.replaceAll { existingItem ->
            updatedItem.matchCountryToContinentHeader(existingItem)
        }
        updateViewState()
    }

    fun onContinentClicked(item: CountryControlContinentItem) {
        // ON and MIXED both turn OFF, which blocks every country of the continent; OFF turns ON,
        // which unblocks them all.
        val updatedItem = item.copy(
            switchState = if (item.switchState == SwitchStyle.OFF) {
                SwitchStyle.ON
            } else {
                SwitchStyle.OFF
            }
        )
        replaceItem(updatedItem)

        getCountriesForContinent(updatedItem.continent).forEach { country ->
            setCountryBlocked(country, updatedItem.switchState == SwitchStyle.OFF)
        }
        updateViewState()
    }

    fun onCountryToggled(item: CountryControlCountryItem) {
        // A checked row means the country is allowed, so the new unchecked state blocks it.
        val updatedItem = item.copy(isChecked = !item.isChecked)
        replaceItem(updatedItem)
        setCountryBlocked(updatedItem.country, blocked = !updatedItem.isChecked)
        updateViewState()
    }

    /**
     * Saving is refused when every recognized country would be blocked; in that case an error
     * event built from the string resource is sent instead.
     */
    fun onSaveClicked(resources: Resources) {
        if (hasBlockedRecognizedCountries()) {
            isSaving = true
            updateViewState()
            submitBlockedCountries(countries = blockedCountries)
            return
        }

        mutableEvents.setValue(
            CountryControlState.Error(
                AppException(resources.getString(StringRes.errorAllCountriesBlocked))
            )
        )
    }

    /**
     * Only the edited copy is reset; the rows' expanded state stays as it is.
     */
    fun discardChanges() {
        blockedCountries.replaceContents(savedBlockedCountries)
        updateViewState()
    }

    /**
     * Blocking checks contains first, so the list never holds the same country twice; unblocking
     * removes the country if it is present.
     */
    private fun setCountryBlocked(country: Country, blocked: Boolean) {
        when {
            blocked && !blockedCountries.contains(country) -> blockedCountries += country
            !blocked -> blockedCountries -= country
            else -> {
                // Country is already in the requested state.
            }
        }
    }

    private fun getContinentToggleState(continent: Continent): SwitchStyle {
        val numberOfBlocked = countBlockedCountries(continent)

        // Example: for a continent of 4 countries, 0 blocked gives ON, 4 gives OFF and 2 gives
        // MIXED. A continent with no recognized countries matches 0 first and shows ON.
        return when (numberOfBlocked) {
            0 -> SwitchStyle.ON
            getCountriesForContinent(continent).size -> SwitchStyle.OFF
            else -> SwitchStyle.MIXED
        }
    }

    companion object {
        private const val BASE_COUNTRY_ITEM_ID = 1_000L
    }
}
