/*
 * Adapter with zero or one item that shows the empty-cart layout as a header. The cart screen
 * toggles it with setShowEmpty, and the button's click is forwarded to whatever listener is set
 * when it is tapped.
 */
package app.order.confirm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

/**
 * The cart's empty state as a list header: one row while the cart is empty, none otherwise. Its
 * "go shopping" button runs the click listener.
 */
public class EmptyHeaderAdapter extends RecyclerView.Adapter<EmptyHeaderAdapter.EmptyViewHolder> {

    public boolean showEmpty;
    public View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowEmpty(boolean showEmpty) {
        // Returning on an unchanged value stops a second insert or remove notice from disagreeing
        // with getItemCount, which only ever gives 0 or 1.
        if (this.showEmpty == showEmpty) {
            return;
        }
        this.showEmpty = showEmpty;
        if (showEmpty) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }

    @NonNull
    @Override
    public EmptyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shopping_empty_header, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmptyViewHolder holder, int position) {
        // The listener field is read at click time, so a listener set after the row was bound is
        // still used.
        holder.goShopping.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showEmpty ? 1 : 0;
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final View goShopping;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            goShopping = itemView.findViewById(R.id.tv_go_shopping);
        }
    }
}
