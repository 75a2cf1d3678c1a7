package unnamed

import com.walletconnect.android.internal.common.storage.verify.VerifyContextStorageRepository
import com.walletconnect.android.verify.model.VerifyContext
import com.walletconnect.sign.engine.use_case.calls.GetListOfVerifyContextsUseCaseInterface

class VerifyContextListUseCase(@JvmField val repository: VerifyContextStorageRepository) : GetListOfVerifyContextsUseCaseInterface {

    /**
     * Each stored verify context is mapped to the engine model; empty storage yields an empty
     * list.
     */
    override suspend fun getListOfVerifyContexts() =
        repository.getAll().map { verifyContext: VerifyContext -> VerifyContextMapper.toEngineModel(verifyContext) }

}
