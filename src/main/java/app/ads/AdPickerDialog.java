package app.ads;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public final class AdPickerDialog extends Dialog {
    public static final int NO_SELECTION = 0;
    public RecyclerView recyclerView;
    public AdAdapter adapter;

    /**
     * The constructor leaves the public recyclerView and adapter fields null.
     */
    public AdPickerDialog(Context context) {
        super(context);
    }
}
