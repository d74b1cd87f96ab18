/*
 * String check that may pass empty input early and otherwise defers to a stored callback. The
 * callback is either an argument-free H3.b condition or an f_2 check on the string, and the
 * constructor used picks which.
 */
package app.validation;

import H4.d_2;

import J5.f_2;

import java.io.Serializable;

public final class StringRule extends d_2 {

    // 0: callback is an H3.b condition, 1: callback is an f_2 check
    public final int mode;
    public final Serializable callback;

    /**
     * The two constructors differ in parameter order, and each passes allowEmpty to the d_2
     * constructor.
     */
    public StringRule(f_2 callback, boolean allowEmpty) {
        super(allowEmpty);
        mode = 1;
        this.callback = callback;
    }

    public StringRule(boolean allowEmpty, H3.b callback) {
        super(allowEmpty);
        mode = 0;
        this.callback = callback;
    }

    @Override
    public final boolean a(String s) {
        switch (mode) {
            // Because && binds tighter than ||, an empty string passes whenever the inherited flag
            // a is set. Otherwise the H3.b result decides, and that path ignores s.
            case 0: return a && s.length() == 0 || (Boolean)((H3.b)callback).invoke();
            // Mode 1 passes the string itself to the f_2 check.
            default: return a && s.length() == 0 || ((f_2)callback).a(s);
        }
    }
}
