/*
 * Wraps a list of items; EMPTY shares one instance backed by an empty list.
 */
package unnamed;

import java.util.List;

public final class ItemList {
	public static final ItemList EMPTY = new ItemList((List) kotlin.collections.CollectionsKt.emptyList());
	public final List items;

	public ItemList(List items) {
		this.items = items;
	}
}
