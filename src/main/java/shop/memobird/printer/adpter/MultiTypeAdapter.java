/*
 * Generic RecyclerView adapter over Visitable models. Each model reports its view type by visiting
 * the shared ViewHolderFactory. That same value is used as the layout resource to inflate and as
 * the key the factory uses to build the holder. Binding hands the model, its position and this
 * adapter to the holder.
 */
package shop.memobird.printer.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shop.memobird.printer.ui.print.template.todolist.BaseViewHolder;
import shop.memobird.printer.ui.print.template.todolist.ViewHolderFactory;
import shop.memobird.printer.ui.print.template.todolist.Visitable;

public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {

    private List<Visitable> models;
    private final ViewHolderFactory typeFactory;
    public Context mContext;

    public MultiTypeAdapter(List<Visitable> models, Context context) {
        this.models = models;
        this.mContext = context;
        this.typeFactory = new ViewHolderFactory();
    }

    @Override
    public BaseViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = createItemView(parent, viewType);
        if (view == null) {
            // Without an override, the view type is inflated directly as a layout id, so type
            // values must be layout resources.
            view = View.inflate(context, viewType, null);
        }

        return typeFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<Object> holder, int position) {
        holder.setView(models.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        // A null model list counts as empty rather than failing.
        if (models == null) {
            return 0;
        }

        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models.get(position).type(typeFactory);
    }

    public List<Visitable> getModels() {
        return models;
    }

    /**
     * Does not notify; call a notify method after swapping the models.
     */
    public void setModels(List<Visitable> models) {
        this.models = models;
    }

    /**
     * Hook for subclasses; returning null selects the default inflation.
     */
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }
}
