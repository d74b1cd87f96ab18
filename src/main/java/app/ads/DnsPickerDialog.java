/*
 * Dialog holding the list and adapter for choosing a DNS server; a row click records the choice
 * and dismisses it.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public final class DnsPickerDialog extends Dialog {
    public static final int NO_SELECTION = 0;
    public RecyclerView recyclerView;
    public DnsServerAdapter adapter;

    public DnsPickerDialog(Context context) {
        super(context);
    }
}
