package app.solleren.di

import solleren.CashDepositRepository
import solleren.CashDepositService
import solleren.barcode.CashInShopBarcodeViewModel
import app.cyrator.CashInShopViewModel
import app.deposit.Deposit
import obvera.CashDepositViewModel
import com.solvevia.banking.api.core.model.common.Id
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val module: Module = module {
  viewModelOf(::CashDepositViewModel)
  factoryOf(::CashDepositRepository)
  factoryOf(::CashDepositService)
  // Scoped dependencies come from the scope whose id is passed as the first parameter.
  viewModel { (scopeId: String) ->
    CashInShopViewModel(
        getScope(scopeId).get(),
    )
  }
  // The barcode row of an account's "more" sheet: the session scope's id, then the account's id.
  viewModel { (scopeId: String, productId: Id) ->
    app.solleren.CashInShopViewModel(productId, get(), get(), getScope(scopeId).get())
  }
  // Parameters are destructured by position, so callers must pass scopeId, productId and deposit
  // in that order. The fourth and fifth constructor arguments come from that scope; the others
  // come from the global container.
  viewModel { (scopeId: String, productId: Id, deposit: Deposit) ->
    CashInShopBarcodeViewModel(
        productId,
        deposit,
        get(),
        getScope(scopeId).get(),
        getScope(scopeId).get(),
        get(),
        get(),
    )
  }
}
