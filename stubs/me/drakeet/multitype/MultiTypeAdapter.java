package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MultiType library's adapter: shows each item with the binder registered for
 * its class.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder> binders = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public <T> void register(Class<T> itemClass, ItemViewBinder<T, ?> binder) {
        classes.add(itemClass);
        binders.add(binder);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact class match counts here, and an unregistered class gives -1; MultiType
        // also matches a registered superclass and throws BinderNotFoundException when none fits.
        return classes.indexOf(items.get(position).getClass());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        binders.get(getItemViewType(position)).onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
