package unnamed;

public abstract class FlagRouter {
    public Flag[] flags;
    public final FlagHelper helper;

    public abstract void onCombined(Flag flag);

    public abstract void handleEnd(Flag flag);

    public FlagRouter(FlagHelper helper) {
        this.helper = helper;
    }

    public FlagRouter() {
        this(new FlagHelper());
    }

    /**
     * The default is a no-op; subclasses override only the hooks they need.
     */
    public void onFlag16(Flag flag) {
    }

    public void onFlag32(Flag flag) {
    }

    public void onFlag64(Flag flag) {
    }

    /** Stores the flag in the slot of every bit set in the mask. */
    public void assignByMask(int i, Flag flag) {
        // The slots are allocated lazily, so combineAndDispatch does nothing until some mask has
        // been assigned.
        if (this.flags == null) {
            this.flags = new Flag[9];
        }
        int i2 = 1;
        // Only the bits 1 through 256 are tested, nine bits for the nine slots; higher mask bits
        // are ignored.
        while (i2 <= 256) {
            if ((i & i2) != 0) {
                Flag[] flagArr = this.flags;
                flagArr[StateBase.bitIndex(i2)] = flag;
            }
            i2 <<= 1;
        }
    }

    /**
     * Slots 0 and 1 are always combined and passed to onCombined. The 16, 32 and 64 hooks run only
     * for slots that were set.
     */
    public final void combineAndDispatch() {
        Flag flag2;
        Flag[] flagArr = this.flags;
        if (flagArr != null) {
            Flag flag3 = flagArr[0];
            Flag flag4 = flagArr[1];
            // Unset slots fall back to defaults from the helper's factory.
            if (flag4 == null) {
                flag2 = this.helper.factory.create(2);
            } else {
                flag2 = flag4;
            }
            if (flag3 == null) {
                flag3 = this.helper.factory.create(1);
            }
            Flag combine = Flag.combine(flag3, flag2);
            onCombined(combine);
            Flag flag5 = this.flags[StateBase.bitIndex(16)];
            if (flag5 != null) {
                onFlag16(flag5);
            }
            Flag flag6 = this.flags[StateBase.bitIndex(32)];
            if (flag6 != null) {
                onFlag32(flag6);
            }
            Flag flag7 = this.flags[StateBase.bitIndex(64)];
            if (flag7 != null) {
                onFlag64(flag7);
            }
        }
    }

    public abstract FlagHelper getHelper();
}
