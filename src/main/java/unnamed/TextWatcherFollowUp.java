package unnamed;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.widget.GasSliderView;

/**
 * What a DelegatingTextWatcher posts to run later. Kind 27 (target: the gas fields' watcher) runs
 * once typing in the custom gas panel has paused; kind 4 (target: AddTokenModel) ends a token scan
 * that some networks never answered.
 */
public final class TextWatcherFollowUp implements Runnable {
    public final Object target;
    public final int kind;

    public TextWatcherFollowUp(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27:
                ((GasSliderView) ((DelegatingTextWatcher) target).target).applyTypedFee();
                return;
            case 4: {
                AddTokenModel model = (AddTokenModel) target;
                // Every network answered in time: the result list has already gone out.
                if (model.networkCount == 0) {
                    return;
                }
                // Networks still silent are given up, so the screen stops waiting and shows what
                // was found.
                for (CallbackObserver observer : model.scanDisposables) {
                    observer.dispose();
                }
                model.scanDisposables.clear();
                model.networkCount = 0;
                model.scanCount.postValue(0);
                model.allTokens.postValue(model.scanResults.toArray(new Token[0]));
                return;
            }
            default:
                throw new IllegalStateException("Unknown follow-up kind " + kind);
        }
    }
}
