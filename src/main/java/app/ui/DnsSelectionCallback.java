package app.ui;

/**
 * What a row of the DNS picker needs when tapped: the tab whose selection it sets and the dialog it
 * closes.
 */
public final class DnsSelectionCallback {
    public final int mode;
    public final Object fragmentRef;
    public final Object dialogRef;

    public DnsSelectionCallback(int mode, NetworkInfoFragment fragment, Object dialog) {
        this.mode = mode;
        this.fragmentRef = fragment;
        this.dialogRef = dialog;
    }
}
