/*
 * Immutable holder tying a drop-down host to a menu and an int count, all fixed at construction.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public final class RequestContext {

    public final DropDownHost owner;
    public final MenuBuilder config;
    public final int retries;

    public RequestContext(DropDownHost owner, MenuBuilder config, int retries) {
        this.owner = owner;
        this.config = config;
        this.retries = retries;
    }
}
