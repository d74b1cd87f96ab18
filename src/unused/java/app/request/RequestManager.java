/*
 * Request manager that hands out RequestBuilder instances and makes sure every options object it
 * stores is a RequestOptions. Builders are made with the manager's inherited b and c fields.
 */
package app.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.google.firebase.storage.f_2;

public final class RequestManager extends j_2 {
    @Override
    public final i_2 i(Class clazz) {
        // Every typed request, the Drawable one included, starts here.
        return new RequestBuilder(super.b, this, clazz, super.c);
    }
    @Override
    public final i_2 j() {
        return (RequestBuilder)super.j();
    }
    @Override
    public final i_2 k() {
        // The default request asks for a Drawable result.
        return (RequestBuilder)i(Drawable.class);
    }
    @Override
    public final i_2 m(f_2 source) {
        return (RequestBuilder)super.m(source);
    }
    @Override
    public final void o(A.c options) {
        // Options that are already RequestOptions go to super unchanged.
        if (options instanceof RequestOptions) {
            super.o(options);
            return;
        }
        // Other options are wrapped in a fresh RequestOptions first, so that later chained calls
        // keep this type.
        super.o(new RequestOptions().wrap(options));
    }

    public RequestManager(com.bumptech.glide.b glide, x.c tracker, x.i_2 lifecycle, Context context) {
        super(glide, tracker, lifecycle, context);
    }
}
