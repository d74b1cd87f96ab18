/*
 * Options class, a subclass of A.c, whose overrides return RequestOptions so that chained calls
 * keep this type. Most methods forward to super and cast the result. h sets a flag directly, f
 * stores one option under a fixed key, and wrap lets RequestManager convert any A.c. The casts
 * depend on super returning a RequestOptions.
 */
package app.request;

import h.f_2;

import k.n_2;

import r.l_2;

public final class RequestOptions extends A.c {
    @Override
    public final A.a_2 a(A.a_2 options) {
        return (RequestOptions)super.a(options);
    }
    @Override
    public final A.a_2 b() {
        return (RequestOptions)super.b();
    }
    @Override
    public final A.a_2 c_4() {
        return (RequestOptions)super.c_4();
    }
    @Override
    public final Object clone() { return (RequestOptions)super.c_4(); }
    @Override
    public final A.a_2 d(Class clazz) {
        return (RequestOptions)super.d(clazz);
    }
    @Override
    public final A.a_2 e(n_2 strategy) {
        return (RequestOptions)super.e(strategy);
    }
    @Override
    public final A.a_2 f(l_2 option) {
        // f stores the option under the key l_2.g through this class's q, as RequestBuilder does.
        return (RequestOptions)q(l_2.g, option);
    }
    @Override
    public final A.a_2 h() {
        // h sets the inherited n flag without calling super and returns this instance.
        n = true;
        return this;
    }
    @Override
    public final A.a_2 i() {
        return (RequestOptions)super.i();
    }
    @Override
    public final A.a_2 j() {
        return (RequestOptions)super.j();
    }
    @Override
    public final A.a_2 k() {
        return (RequestOptions)super.k();
    }
    @Override
    public final A.a_2 l() {
        return (RequestOptions)super.l();
    }
    @Override
    public final A.a_2 n(int width, int height) {
        return (RequestOptions)super.n(width, height);
    }
    @Override
    public final A.a_2 o() {
        return (RequestOptions)super.o();
    }
    @Override
    public final A.a_2 q(f_2 decode, l_2 option) {
        return (RequestOptions)super.q(decode, option);
    }
    @Override
    public final A.a_2 r(D.b transformation) {
        return (RequestOptions)super.r(transformation);
    }
    @Override
    public final A.a_2 s() {
        return (RequestOptions)super.s();
    }
    @Override
    public final A.a_2 v() {
        return (RequestOptions)super.v();
    }

    public final RequestOptions wrap(A.c options) {
        // wrap passes the given options to super.a and casts the result; RequestManager calls it
        // on a new instance.
        return (RequestOptions)super.a(options);
    }
}
