/*
 * Registers the chargeback screens' view models and their helpers in one Koin module. Entries
 * declared with viewModelOf or factoryOf get every constructor argument from the container.
 * Entries with a destructured lambda take their leading arguments from the caller's parametersOf
 * and fetch only the remaining collaborators with get. Gateway, source, use case and tracker are
 * factories, so every resolution builds a new instance.
 */
package app.chargeback.di

import chargeback.amount.input.PartialAmountInputViewModel
import brilanor.ClaimExplanationViewModel
import app.explanation.DoubleExplanationState
import claim.clarification.ClaimClarificationViewModel
import app.claim.clarification.ClaimClarificationState
import com.solvevia.banking.chargeback.presentation.syvilio.CardPossessionViewModel
import com.solvevia.banking.chargeback.presentation.transactions.affected.MoreTransactionsAffectedViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import chargeback.counterfeit.ExplanationInputViewModel
import explanation.ClaimExplanationState as ExplanationState
import app.feature.toggle.FeatureFlags
import chargeback.flow.ChargebackFlowData
import chargeback.flow.ChargebackFlowState
import chargeback.flow.ChargebackFlowViewModel
import app.chargeback2.ChargebackGateway
import app.chargeback.instruction.ChargebackInstructionViewModel
import chargeback.presentation.legal.ChargebackLegalViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import pelritro.PoliceReportViewModel
import app.police.PoliceReportState
import app.card3.CardFollowUpProvider
import chargeback.presentation.amount.ChargebackInstructionViewModel as ReasonDetailViewModel
import chargeback.reason.ui.ChargebackReasonViewModel
import app.scheduling.SchedulerProvider
import app.chargeback.select.ItemViewMapper
import app.chargeback.select.SelectTransactionsViewModel
import transaction.selection.SelectTransactionsData as SelectTransactionsArgs
import app.chargeback.summary.ChargebackSummaryViewModel
import tracking.chargeback.ChargebackTracker
import app.chargeback.ChargebackUseCase
import app.chargeback.CorrelatedTransactionSource
import app.telderel.CardLossViewModel as YesNoViewModel

// Destructured lambda parameters are supplied by the caller through parametersOf(...)
val chargebackModule: Module = module {
    // ReasonDetailViewModel is an import alias for the amount package's
    // ChargebackInstructionViewModel, so it and the class registered below are both usable here
    // without a name clash.
    viewModelOf(::ReasonDetailViewModel)

    // Parameters are read by position, so the caller must pass the flow state first and the
    // Boolean second; a missing or wrongly typed parameter fails when the view model is requested.
    viewModel { (state: ChargebackFlowState, editMode: Boolean) ->
        ChargebackReasonViewModel(state, get<FeatureFlags>(), editMode)
    }

    viewModelOf(::ChargebackInstructionViewModel)

    viewModelOf(::PartialAmountInputViewModel)

    viewModel { (state: ClaimClarificationState) ->
        ClaimClarificationViewModel(state)
    }

    // The follow-up provider is resolved from the scope with id "USER_SESSION", not the root
    // container, so that scope must already exist when this view model is created.
    viewModel { (state: ChargebackFlowState) ->
        MoreTransactionsAffectedViewModel(state, getScope("USER_SESSION").get<CardFollowUpProvider>())
    }

    viewModel { (state: ChargebackFlowState, option: Boolean) ->
        YesNoViewModel(state, option)
    }

    viewModel { (state: ExplanationState) ->
        ClaimExplanationViewModel(state)
    }

    viewModel { (state: DoubleExplanationState) ->
        ExplanationInputViewModel(state)
    }

    viewModelOf(::CardPossessionViewModel)

    // The caller supplies state, selection arguments and the Boolean in exactly this order; the
    // mapper, source and scheduler come from the container.
    viewModel { (state: ChargebackFlowState, args: SelectTransactionsArgs, option: Boolean) ->
        SelectTransactionsViewModel(
            state,
            args,
            option,
            get<ItemViewMapper>(),
            get<CorrelatedTransactionSource>(),
            get<SchedulerProvider>()
        )
    }

    viewModel { (state: ChargebackFlowState, flowData: ChargebackFlowData) ->
        ChargebackSummaryViewModel(state, flowData)
    }

    viewModelOf(::ChargebackLegalViewModel)

    // Because ChargebackUseCase is a factory, each waiting view model receives its own use case
    // instance.
    viewModel { (state: ChargebackFlowState, flowData: ChargebackFlowData) ->
        ChargebackWaitingViewModel(
            state,
            flowData,
            get<ChargebackUseCase>(),
            get<SchedulerProvider>()
        )
    }

    viewModel { (state: PoliceReportState) ->
        PoliceReportViewModel(state)
    }

    viewModelOf(::ChargebackFlowViewModel)

    factoryOf(::ChargebackGateway)
    factoryOf(::CorrelatedTransactionSource)
    factoryOf(::ChargebackUseCase)
    factoryOf(::ChargebackTracker)

    // The lambda returns the ItemViewMapper reference rather than calling a constructor, so every
    // resolution hands back that same instance.
    factory { ItemViewMapper }
}
