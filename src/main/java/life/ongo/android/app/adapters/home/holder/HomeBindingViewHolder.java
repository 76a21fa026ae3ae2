/*
 * RecyclerView holder that hands the binding's root view to the base holder and keeps the
 * ViewHomeBinding so an adapter can fill its views.
 */
package life.ongo.android.app.adapters.home.holder;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewHomeBinding;

public final class HomeBindingViewHolder extends RecyclerView.ViewHolder {

    public static final int STABLE = 0;
    public final ViewHomeBinding binding;

    public HomeBindingViewHolder(ViewHomeBinding viewHomeBinding) {
        super(viewHomeBinding.root);
        this.binding = viewHomeBinding;
    }
}
