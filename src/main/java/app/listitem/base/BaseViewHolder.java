package app.listitem.base;

import android.view.View;

import java.util.List;

/**
 * The holder base the row holders extend: an ItemViewHolder whose two hooks can be taken under
 * the names the holders use. Args reach setArgs and bind(AdapterArgs); item binds reach
 * onBindPayloads, then updateWithPayloads, then bind(List). A holder overrides the one it uses
 * (or bindArgs and onBindItem directly). Payloads are null or empty for a full bind.
 */
public abstract class BaseViewHolder<T extends ListItem> extends ItemViewHolder<T> {

    public BaseViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindArgs(AdapterArgs args) {
        // A holder that overrides bindArgs without calling super, as CredentialsListenerHolder
        // does, never reaches setArgs or bind(AdapterArgs).
        super.bindArgs(args);
        setArgs(args);
        bind(args);
    }

    /** Called once, when the holder is created, with the adapter's args. */
    public void setArgs(AdapterArgs args) {
    }

    /** Called once, when the holder is created, after setArgs. */
    public void bind(AdapterArgs args) {
    }

    @Override
    public void onBindItem(List<Object> payloads) {
        // Each hook calls the next, so an override that skips super stops the chain there.
        onBindPayloads(payloads);
    }

    public void onBindPayloads(List<Object> payloads) {
        updateWithPayloads(payloads);
    }

    public void updateWithPayloads(List<Object> payloads) {
        bind(payloads);
    }

    /** The item is in getItem(); payloads are null or empty for a full bind. */
    public void bind(List<Object> payloads) {
    }
}
