package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * Reports a TokenScript step that failed (kind 3: resolving the attributes of the chosen
 * functions) through the view models' shared error stream, so the open screen can show it.
 */
public final class ScriptErrorHandler implements ThrowingConsumer<Throwable> {
    public final TokenScriptViewModel viewModel;
    public final int kind;

    public ScriptErrorHandler(TokenScriptViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        ViewModelBase.progress.postValue(false);
        ViewModelBase.error.postValue(new ErrorEnvelope(error.getMessage()));
    }
}
