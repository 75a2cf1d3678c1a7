package com.taltalor.app.entity;

/**
 * Where an event sync stands: the phase it is in (such as reading down from the chain head or
 * up from the last stored block) and the last block it read.
 */
public final class EventSyncState {
    public final String phase;
    public final long lastBlockRead;

    public EventSyncState(String phase, long lastBlockRead) {
        this.phase = phase;
        this.lastBlockRead = lastBlockRead;
    }
}
