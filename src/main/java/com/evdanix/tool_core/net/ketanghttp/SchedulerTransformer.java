package com.evdanix.tool_core.net.ketanghttp;

import io.reactivex.android.c.a_2;

import m.a.f;
import m.a.l_2;
import m.a.q;
import m.a.r;

/**
 * Both overloads use the same two schedulers, one for subscription and one for delivering results.
 */
public class SchedulerTransformer implements r {
    @Override
    public q apply(l_2 upstream) {
        return upstream.subscribeOn(m.a.f0.a_2.b())
                .observeOn(a_2.a());
    }

    public o.e.a_2 apply(f upstream) {
        return upstream.G(m.a.f0.a_2.b()).t(a_2.a());
    }
}
