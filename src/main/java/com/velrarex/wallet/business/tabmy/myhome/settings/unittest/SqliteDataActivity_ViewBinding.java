/*
 * Connects SqliteDataActivity's four text views to their layout ids and sends each one's clicks to
 * the activity's onViewClicked. Each view is kept in a field so that unbind can remove its
 * listener. The constructor must run after the activity's layout is set, because each lookup fails
 * if its id is missing. unbind reverses the binding once: it clears the activity's fields, then
 * detaches and drops each listener.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings.unittest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

public class SqliteDataActivity_ViewBinding implements Unbinder {
    private SqliteDataActivity target;
    private View readDataView;
    private View insertDataView;
    private View changeDataView;
    private View socketTestView;

    /**
     * Uses the window's decor view as the root for every id lookup.
     */
    public SqliteDataActivity_ViewBinding(SqliteDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SqliteDataActivity_ViewBinding(final SqliteDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method, and is used in that error message.
        view = Utils.findRequiredView(source, R.id.read_data, "field 'rdata' and method 'onViewClicked'");
        // castView checks that the view is a TextView before assigning it to the activity field.
        target.rdata = Utils.castView(view, R.id.read_data, "field 'rdata'", TextView.class);
        readDataView = view;
        // DebouncingOnClickListener ignores taps that arrive while an earlier click on any bound
        // view is still being dispatched, so a double tap does not run an action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_data, "field 'idata' and method 'onViewClicked'");
        target.idata = Utils.castView(view, R.id.insert_data, "field 'idata'", TextView.class);
        insertDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_data, "field 'cdata' and method 'onViewClicked'");
        target.cdata = Utils.castView(view, R.id.change_data, "field 'cdata'", TextView.class);
        changeDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.socket_test, "field 'socketTest' and method 'onViewClicked'");
        target.socketTest = Utils.castView(view, R.id.socket_test, "field 'socketTest'", TextView.class);
        socketTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SqliteDataActivity target = this.target;
        // target is nulled before any cleanup, so a second unbind call fails here instead of
        // dereferencing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rdata = null;
        target.idata = null;
        target.cdata = null;
        target.socketTest = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // anonymous listener, which captures the activity.
        readDataView.setOnClickListener(null);
        readDataView = null;
        insertDataView.setOnClickListener(null);
        insertDataView = null;
        changeDataView.setOnClickListener(null);
        changeDataView = null;
        socketTestView.setOnClickListener(null);
        socketTestView = null;
    }
}
