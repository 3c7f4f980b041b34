package com.bx.note.base;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment template. createView() inflates the view, binding follows, then init(). load() runs on
 * every resume.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Binds against the view that createView() just returned, not the activity's view, so
        // createView() must not return null.
        mUnbinder = ButterKnife.bind(this, view);
        // Runs on every view creation, so it runs again when the fragment is recreated from the
        // back stack.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called each time the fragment resumes, not only the first time, so load()
        // implementations should tolerate repeated calls.
        load();
    }

    @Override
    public void onDestroyView() {
        // Unbinds here, not in onDestroy, because the fragment can outlive its view and the bound
        // fields would keep the old view alive.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void init();

    protected void load() {
    }

    /**
     * 申请日历权限
     */
    public void requestPermissionForCalendar(PermissAcceptListener listener) {
        // Requests read and write calendar permissions together. RxPermissions emits one boolean,
        // true only when both are granted. The listener must not be null.
        new RxPermissions(this)
                .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(isAccept -> listener.isAccept(isAccept));
    }

    public interface PermissAcceptListener {
        void isAccept(boolean isAccept);
    }
}
