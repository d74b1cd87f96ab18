/*
 * Subclass of the Glide class i_2 that overrides its chained option methods so that each returns a
 * RequestBuilder. Most calls forward to super and cast the result. C, w and f take care of the
 * model, the listener and one option themselves. RequestManager creates these builders, so chains
 * started there keep this type.
 */
package app.request;

import android.content.Context;

import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;

import h.f_2;

import k.n_2;

import r.l_2;

public final class RequestBuilder extends i_2 {
    @Override
    public final i_2 B(d_2 listener) {
        // The cast succeeds only while super returns a RequestBuilder.
        return (RequestBuilder)super.B(listener);
    }
    @Override
    public final i_2 C(Object model) {
        // The model is stored in x and the z flag is set right here, without calling super.
        this.x = model;
        z = true;
        return this;
    }

    @Override
    public final A.a_2 a(A.a_2 options) {
        // a forwards to x_4 and not to super.a, so both names share one path.
        return (RequestBuilder)super.x_4(options);
    }

    @Override
    public final A.a_2 c_4() {
        // c_4 and clone both go through y_3, so a copy stays a RequestBuilder.
        return (RequestBuilder)super.y_3();
    }

    @Override
    public final Object clone() {
        return (RequestBuilder)super.y_3();
    }

    @Override
    public final A.a_2 d(Class type) {
        return (RequestBuilder)super.d(type);
    }

    @Override
    public final A.a_2 e(n_2 strategy) {
        return (RequestBuilder)super.e(strategy);
    }

    @Override
    public final A.a_2 f(l_2 option) {
        // The option is stored under the key l_2.g through this class's own q, which keeps the
        // cast.
        return (RequestBuilder)q(l_2.g, option);
    }

    @Override
    public final A.a_2 i() {
        return (RequestBuilder)super.i();
    }

    @Override
    public final A.a_2 j() {
        return (RequestBuilder)super.j();
    }

    @Override
    public final A.a_2 k() {
        return (RequestBuilder)super.k();
    }

    @Override
    public final A.a_2 l() {
        return (RequestBuilder)super.l();
    }

    @Override
    public final A.a_2 n(int width, int height) {
        return (RequestBuilder)super.n(width, height);
    }

    @Override
    public final A.a_2 o() {
        return (RequestBuilder)super.o();
    }

    @Override
    public final A.a_2 q(f_2 decode, l_2 option) {
        return (RequestBuilder)super.q(decode, option);
    }

    @Override
    public final A.a_2 r(D.b transformation) {
        return (RequestBuilder)super.r(transformation);
    }

    @Override
    public final A.a_2 s() {
        return (RequestBuilder)super.s();
    }

    @Override
    public final A.a_2 v() {
        return (RequestBuilder)super.v();
    }

    @Override
    public final i_2 w(d_2 listener) {
        // The listener is passed to super, and this builder is returned whatever super gives back.
        super.w(listener);
        return this;
    }

    @Override
    public final i_2 x_4(A.a_2 options) {
        return (RequestBuilder)super.x_4(options);
    }

    @Override
    public final i_2 y_3() {
        return (RequestBuilder)super.y_3();
    }

    /**
     * All arguments are passed unchanged to the i_2 constructor.
     */
    public RequestBuilder(com.bumptech.glide.b glide, j_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
