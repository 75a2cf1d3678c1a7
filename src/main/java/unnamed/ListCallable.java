/*
 * Callable that returns the list it was built with, whatever its kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListCallable implements Callable {
    public final int kind;
    public final ArrayList list;

    public ListCallable(ArrayList arrayList, int i) {
        this.kind = i;
        this.list = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = this.list;
                return arrayList;
            default:
                ArrayList arrayList2 = this.list;
                // Reading this static field forces TokenInfoFragment to initialize if it has not
                // done so already.
                HttpClient httpClient2 = TokenInfoFragment.HTTP_CONFIG;
                return arrayList2;
        }
    }
}
