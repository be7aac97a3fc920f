/*
 * Base for BaseAdapter lists backed by an ArrayList. Count and items come straight from the list,
 * and the item id is the position. Subclasses supply getView and can read itemSize, which stays 0
 * until a caller sets it.
 */
package ui.gallery;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    public Context context;
    public ArrayList<T> items;
    public int itemSize;

    public ItemListAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

}
