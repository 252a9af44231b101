/*
 * Counts items as the list size, or zero while items is null.
 */
package ui.list;

import java.util.List;

public class ListAdapter<T extends List<?>> extends DelegatingAdapter<T> {

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
