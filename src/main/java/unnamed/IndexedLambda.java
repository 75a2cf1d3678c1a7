package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The lazily computed values of several owners, one kind each: 16 is a Jsr305Settings'
 * description (its levels as annotation arguments would name them), 17 the settings of a
 * BuiltInsHolder, 27 the saved-state handles view model of a ViewModelStoreOwner.
 */
public final class IndexedLambda extends Lambda implements Function0 {
    /** The key the handles view model is kept under, the same for every owner. */
    public static final String HANDLES_VIEW_MODEL_KEY = "androidx.lifecycle.internal.SavedStateHandlesVM";

    public final Object owner;
    public final int kind;

    public IndexedLambda(Object owner, int kind) {
        super(0);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 16: {
                Jsr305Settings settings = (Jsr305Settings) owner;
                List<String> parts = new ArrayList<>();
                parts.add(describe(settings.globalLevel));
                if (settings.migrationLevel != null) {
                    parts.add("under-migration:" + describe(settings.migrationLevel));
                }
                for (Map.Entry entry : (Iterable<Map.Entry>) settings.userDefinedLevels.entrySet()) {
                    parts.add("@" + entry.getKey() + ':' + describe((ReportLevel) entry.getValue()));
                }
                return parts.toArray(new String[0]);
            }
            case 17:
                return ((BuiltInsHolder) owner).getSettings();
            case 27: {
                // The factory only ever makes the handles view model, so an owner that already
                // holds one gets it back.
                ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
                    @Override
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        return (T) new HandlesViewModel();
                    }
                };
                return new ViewModelProvider((ViewModelStoreOwner) owner, factory).get(HANDLES_VIEW_MODEL_KEY, HandlesViewModel.class);
            }
            default:
                throw new IllegalStateException("No lazy value of kind " + kind);
        }
    }

    private static String describe(ReportLevel level) {
        return level.name().toLowerCase(Locale.ROOT);
    }
}
