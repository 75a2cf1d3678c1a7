/*
 * Fetches all stored verify contexts from the repository and maps each one to the engine model; an
 * empty store yields an empty list.
 */
package unnamed

import com.walletconnect.android.internal.common.storage.verify.VerifyContextStorageRepository
import com.walletconnect.android.verify.model.VerifyContext

class VerifyContextListUseCase(@JvmField val repository: VerifyContextStorageRepository) {

    suspend fun getListOfVerifyContexts() =
        repository.getAll().map { verifyContext: VerifyContext -> VerifyContextMapper.toEngineModel(verifyContext) }

}
