// Stands in for androidx RecyclerView.ViewHolder under the short name the first-commit video row
// holders extend: a thin subclass of the served ViewHolder; b() = getBindingAdapterPosition().
package U1;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class j0_2 extends RecyclerView.ViewHolder {

    public j0_2(@NonNull View itemView) {
        super(itemView);
    }

    public final int b() {
        return getBindingAdapterPosition();
    }
}
