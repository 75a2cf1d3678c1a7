/*
 * Keeps its collaborators next to a private Event shared flow that is exposed only through a
 * read-only view.
 */
package unnamed

import com.walletconnect.android.pulse.domain.InsertEventUseCase
import com.walletconnect.android.pulse.model.Event
import com.walletconnect.foundation.util.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PulseEventHub(
    private val logger: Logger,
    private val insertEvent: InsertEventUseCase,
    private val sink: EventSink,
    private val clientId: String,
) {
    /**
     * Default settings mean no replay and no buffer, so an emitted event reaches only the
     * subscribers present at that moment.
     */
    private val _events = MutableSharedFlow<Event>()
    private val events: SharedFlow<Event> = _events.asSharedFlow()
}
