package com.tormeren;

import android.content.Context;

public final class NativeView extends AdWebContainer {

    public NativeView(Context context, NativeCreative creative) {
        super(context, creative);
        this.creative = creative;
    }

    /**
     * Wraps the listener in a ListenerAdapter so bridge callbacks arrive as NativeViewListener
     * calls.
     */
    public final void setListener(NativeViewListener listener) {
        super.setListener(new ListenerAdapter(this, listener));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
