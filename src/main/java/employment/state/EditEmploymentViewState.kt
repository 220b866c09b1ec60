/*
 * Holds the edit-employment form as an immutable state in which each field is wrapped in Async,
 * and every with* selection returns a new copy. A selection is accepted only when its field is not
 * Idle. Accepting it decides, through the nextOption helpers and optionStateFor, which later field
 * becomes Loading, while the other later fields reset to Idle. Fields therefore unlock one after
 * another, starting from the position field that idle() marks Loading. toEmployment reads out the
 * selected values, isSubmittable gates submission, and failLoadingFields turns any still-Loading
 * field into an Error.
 */
package employment.state

import androidx.annotation.StringRes
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.EMPLOYED_SINCE
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.EMPLOYMENT_POSITION
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.INDUSTRY
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType.PROFESSIONAL_GROUP
import employment.state.EditEmploymentViewState.Async.Error
import employment.state.EditEmploymentViewState.Async.Idle
import employment.state.EditEmploymentViewState.Async.Loading
import employment.state.EditEmploymentViewState.Async.Value
import org.threeten.bp.LocalDate
import resources2.StringIds
import customer3.getEmploymentPositionLabelResId
import customer3.getIndustryLabelResId
import customer3.getProfessionalGroupLabelResId
import customer3.isEmployedAsEmployee
import customer3.isSelfEmployed
import customer3.isSelfEmployedInSelectedIndustry

data class EditEmploymentViewState(
    val isLoading: Boolean,
    val employmentPosition: Async<EmploymentPosition>,
    val industry: Async<Industry>,
    val professionalGroup: Async<ProfessionalGroup>,
    val employedSince: Async<LocalDate>,
) {

    /**
     * Idle fields do not block submission; only a field that is Loading or in Error, or the
     * overall isLoading flag, does. Right after idle() the state is therefore not submittable,
     * because the position field is Loading.
     */
    fun isSubmittable() = listOf(employmentPosition, industry, employedSince, professionalGroup)
        .none { it is Error || it is Loading } && !isLoading

    fun withEmployedSince(employedSince: LocalDate?): EditEmploymentViewState = when {
        // A null date, or a date field that is Idle, leaves the state unchanged; the date is
        // stored only when the field is Loading, Value or Error.
        employedSince == null || this.employedSince is Idle -> this
        else -> copy(employedSince = Value(employedSince))
    }

    /**
     * The selection is ignored when the position has no label resource or the field is Idle.
     * Otherwise the later fields are rebuilt from scratch, so any earlier industry, group or date
     * choice is dropped.
     */
    fun withEmploymentPosition(select: EmploymentPosition?) = when {
        select == null || select.getEmploymentPositionLabelResId() == null ||
            this.employmentPosition is Idle -> this
        else -> {
            // For example, an employee position yields INDUSTRY, which gives industry Loading and
            // leaves group and date Idle. A position that is neither employee nor self-employed
            // yields null, which leaves all three Idle.
            val nextOption = nextOptionAfterPosition(select)

            copy(
                employmentPosition = Value(select),
                industry = optionStateFor(INDUSTRY, nextOption),
                professionalGroup = optionStateFor(PROFESSIONAL_GROUP, nextOption),
                employedSince = optionStateFor(EMPLOYED_SINCE, nextOption)
            )
        }
    }

    fun withIndustry(select: Industry?) = when {
        select == null || select.getIndustryLabelResId() == null || this.industry is Idle -> this
        else -> {
            // If the chosen position is self-employed in this industry, the group becomes Loading
            // and the date Idle; otherwise the group goes Idle and the date becomes Loading.
            val nextOption = nextOptionAfterIndustry(select)

            copy(
                industry = Value(select),
                professionalGroup = optionStateFor(PROFESSIONAL_GROUP, nextOption),
                employedSince = optionStateFor(EMPLOYED_SINCE, nextOption)
            )
        }
    }

    /**
     * A valid group selection always makes the date the next Loading field.
     */
    fun withProfessionalGroup(select: ProfessionalGroup?) = when {
        select == null || select.getProfessionalGroupLabelResId() == null ||
            this.professionalGroup is Idle -> this
        else -> copy(
            professionalGroup = Value(select),
            employedSince = Loading
        )
    }

    /**
     * Fields that are Idle, Loading or Error contribute null to the Employment.
     */
    fun toEmployment() = Employment(
        employmentPosition = employmentPosition.valueOrNull(),
        industry = industry.valueOrNull(),
        employedSince = employedSince.valueOrNull(),
        professionalGroup = professionalGroup.valueOrNull()
    )

    /**
     * In case there was an error loading the values, turn [Loading] into [Error]
     */
    fun failLoadingFields() = copy(
        employmentPosition = employmentPosition.errorIfLoading(),
        industry = industry.errorIfLoading(),
        professionalGroup = professionalGroup.errorIfLoading(),
        employedSince = employedSince.errorIfLoading()
    )

    /**
     * Find out what option should be opened for the user based on the employmentPosition
     * that has been selected
     */
    private fun nextOptionAfterPosition(employmentPosition: EmploymentPosition?) = when {
        employmentPosition == null -> EMPLOYMENT_POSITION
        employmentPosition.isEmployedAsEmployee() || employmentPosition.isSelfEmployed() -> INDUSTRY
        else -> null
    }

    /**
     * Find out what option should be opened for the user based on the industry
     * that has been selected
     */
    private fun nextOptionAfterIndustry(industry: Industry?) = when {
        industry == null -> INDUSTRY
        employmentPosition.valueOrNull()?.isSelfEmployedInSelectedIndustry(industry) == true ->
            PROFESSIONAL_GROUP
        else -> EMPLOYED_SINCE
    }

    /**
     * Compares this field against the required option by equality. A null required option matches
     * nothing, so every field comes out Idle.
     */
    private fun <T> optionStateFor(thisOption: EmploymentOptionType, nextRequiredOption: EmploymentOptionType?): Async<T> =
        when (thisOption) {
            nextRequiredOption -> Loading
            else -> Idle
        }

    sealed class Async<out T> {

        data class Value<T>(val value: T) : Async<T>()

        object Idle : Async<Nothing>()

        object Loading : Async<Nothing>()

        data class Error(@StringRes val errorMessage: Int) : Async<Nothing>()

        /**
         * Value, Idle and Error pass through unchanged; only Loading gets the generic
         * loading-failed message.
         */
        fun errorIfLoading(): Async<T> = when (this) {
            is Loading -> Error(StringIds.loadingFailedMessage)
            else -> this
        }

        fun valueOrNull(): T? = (this as? Value)?.value

        fun errorMessageOrNull(): Int? = (this as? Error)?.errorMessage
    }

    companion object {

        /**
         * Starts with only the position field Loading, so until a position is chosen it is the
         * only field the with* methods will accept.
         */
        fun idle() = EditEmploymentViewState(
            isLoading = false,
            employmentPosition = Loading,
            industry = Idle,
            professionalGroup = Idle,
            employedSince = Idle
        )
    }
}
