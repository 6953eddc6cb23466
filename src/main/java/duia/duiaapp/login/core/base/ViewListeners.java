/*
 * Callback interfaces for clicks and text changes that ViewBindingHelper invokes from its Rx view
 * bindings.
 */
package duia.duiaapp.login.core.base;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 *  view's listeners
 */
public class ViewListeners {

    public interface ClickListener{
        @Instrumented
        void onClick(View view);
    }

    public interface TextChangeListener{

        void onTextChanged(CharSequence text);
    }
}
