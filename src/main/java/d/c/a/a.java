package d.c.a;

import android.content.Context;

import app.ui.ImageRequestManager;

import d.c.a.o.l;
import d.c.a.o.m_2;

public final class a implements l.b {
    @Override // d.c.a.o.l.b
    public j a(c owner, d.c.a.o.h scope, m_2 node, Context context) {
        // Builds a new ImageRequestManager from the four given arguments on every call.
        return new ImageRequestManager(owner, scope, node, context);
    }
}
