/*
 * Shim under the minified name the code calls (QMUIKeyboardHelper and its visibility listener);
 * each member hands on to the served QMUIKeyboardHelper.
 */
package f.e.a.p;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public final class h_2 {
    private h_2() {
    }

    public static boolean a(View view) {
        return QMUIKeyboardHelper.hideKeyboard(view);
    }

    public static void b(Activity activity, d_2 listener) {
        QMUIKeyboardHelper.setVisibilityEventListener(activity, listener::a);
    }

    public static void d(EditText editText, boolean delay) {
        QMUIKeyboardHelper.showKeyboard(editText, delay);
    }

    public interface d_2 {
        boolean a(boolean isOpen, int heightDiff);
    }
}
