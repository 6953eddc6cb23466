/*
 * Presents the one-tap login bottom sheet, with buttons to log in, browse without logging in,
 * close, and open the agreement and privacy pages in a web view. onClick dispatches clicks by view
 * id and forwards them to a LoginDialogListener set by the host, so the host decides what login,
 * look-around and finish do. Each lifecycle callback pushes the matching FragmentEvent into a
 * BehaviorSubject, which lets Rx streams be bound to this fragment through the LifecycleProvider
 * methods. After the activity exists, onActivityCreated sets the sheet height, turns off
 * outside-touch cancel and asks the listener to finish shortly after the sheet starts settling.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.TimerHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.AppEnv;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

/**
 * sjj登录的弹出层
 */
public class CommonLoginSJJFragmentDialog extends BottomSheetDialogFragment implements LifecycleProvider<FragmentEvent>,DialogInterface.OnDismissListener,BaseView {
    /**
     * Host callbacks; may be null, and every use checks it first.
     */
    LoginDialogListener listener;
    TextView loginButton;
    TextView lookLookButton;
    /**
     * Set in onActivityCreated from the sheet's parent view. It stays null if no view existed
     * then, which is why onDismiss checks it.
     */
    BottomSheetBehavior bottomSheetBehavior;


    /**
     * Replays the latest FragmentEvent to new subscribers, so bindToLifecycle can pick the
     * matching end event even when a stream subscribes partway through the lifecycle.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public void setListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events as a plain Observable, so callers cannot push values into the
        // subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Streams composed with this transformer complete when the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid maps the current event to the event that ends it; for example,
        // CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            // The content view sits inside the sheet container. BottomSheetBehavior.from needs
            // that parent, whose layout params carry the behavior.
            View view = ((View) getView().getParent());
            bottomSheetBehavior = BottomSheetBehavior.from(view);
            // Peek height is 400 dp converted to pixels: at density 2.0 that is 800 px, and the
            // cast drops any fraction.
            bottomSheetBehavior.setPeekHeight((int) (getContext().getResources().getDisplayMetrics().density * 400));
            getDialog().setCanceledOnTouchOutside(false);//点击外部失效
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.d("BottomSheet", "newState=" + newState);

                    // Every move into SETTLING, whether from a drag or from code, schedules
                    // listener.finish 100 ms later, whatever state the sheet then settles into.
                    // The timer's disposable callback is left empty.
                    if (BottomSheetBehavior.STATE_SETTLING == newState) {
                        TimerHelper.schedule(TimeUnit.MILLISECONDS, 100, new TimerHelper.DisposableCallback() {
                            @Override
                            public void getDisposable(Disposable disposable) {

                            }
                        }, new DelayCallback() {
                            @Override
                            public void onDelay(Long aLong) {
                                if(listener!=null){
                                    listener.finish();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.d("BottomSheet", "onSlide=" + slideOffset);
                }
            });
        }

        // Registering this fragment as the dismiss listener routes dialog dismissal through
        // onDismiss, which hides the sheet.
        getDialog().setOnDismissListener(this);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Start-of-life events are emitted after super and end-of-life events before super, so the
        // subject's order matches the fragment's real state.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        } else if (vId == R.id.iv_login) {//一键登录
            // Login is forwarded only when a network is present; otherwise checkNetwork shows a
            // toast and nothing else happens.
            if(checkNetwork()){
                if (listener != null) {
                    listener.onLogin();
                }
            }

        } else if(vId == R.id.tv_looklook){
            if (listener != null) {
                listener.onLookAround();
            }

        }else if (vId == R.id.user_affair) {//用户协议
            String url = "";
            // The environment string picks the agreement host, compared without regard to case.
            // The privacy branch below repeats the same choice.
            if (AppEnv.env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.app.example/userAgreement";
            } else if (AppEnv.env.equalsIgnoreCase("test")) {
                url = "https://list.test.app.example/userAgreement";
            } else if (AppEnv.env.equalsIgnoreCase("release")) {
                url = "https://list.app.example/userAgreement";
            }

            // NormalWebViewActivity receives the page title and address through the "title" and
            // "url" extras.
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);

        } else if (vId == R.id.user_Privacy) {//隐私条款
            String url = "";
            if (AppEnv.env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.app.example/policy";
            } else if (AppEnv.env.equalsIgnoreCase("test")) {
                url = "https://list.test.app.example/policy";
            } else if (AppEnv.env.equalsIgnoreCase("release")) {
                url = "https://list.app.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the default dialog is returned. Otherwise a BottomSheetDialog with the
        // transparent style is used, so the layout's own background shows.
        if (getContext() == null) return super.onCreateDialog(savedInstanceState);
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against the container without attaching; the dialog adds the view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_onekey_sjj_login, container, false);
        ConstraintLayout c_loginParent = contentView.findViewById(R.id.c_loginParent);


        // Fixes the content height at 170 dp, for example 340 px at density 2.0, replacing the
        // inflated layout's params.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (170 * getContext().getResources().getDisplayMetrics().density));
        contentView.setLayoutParams(params);

        // SOFT_INPUT_ADJUST_NOTHING on both the host activity window and the dialog window stops
        // the keyboard from resizing or panning either. The dialog window is null-checked first.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // The buttons are wired before the view is returned, so clicks work as soon as the sheet
        // is shown.
        initView(contentView);
        return contentView;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(bottomSheetBehavior!=null){
            // Forces the sheet to hidden whenever the dialog is dismissed.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when this instance is already added or another fragment holds the tag, so
        // repeated calls never add a second sheet.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        // Pending transactions run before the add. commitAllowingStateLoss lets show be called
        // after the host has saved its state, at the cost of this add not being saved with it.
        manager.executePendingTransactions();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private void initView(View view) {
        loginButton = view.findViewById(R.id.iv_login);
        lookLookButton = view.findViewById(R.id.tv_looklook);
        // Only the login and look-around buttons are wired here.
        initDataAfterView();
    }

    private void initDataAfterView() {
        ClickHelper.click(loginButton, this::onClick);
        ClickHelper.click(lookLookButton, this::onClick);
    }

    private boolean checkNetwork(){
        // Returns true when a network is present; otherwise it shows the no-network toast and
        // returns false.
        if(!StringUtils2.hasNetwork()){
            ToastHelper.show(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            return false;
        }
        return true;
    }
}
