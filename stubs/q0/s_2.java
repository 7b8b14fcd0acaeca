package q0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Stands in for androidx.fragment.app.Fragment under the short name the first-commit fragments use:
 * a thin subclass of the served {@link Fragment} mapping the short member names they override and
 * call onto the real members (kept because editing every caller would exceed the line budget). Each
 * lifecycle callback calls the real super first, so {@code g0} (the inlined mCalled flag the code
 * still sets) has no effect.
 */
public class s_2 extends Fragment {

    public boolean g0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        D(requestCode, resultCode, data);
    }

    public void D(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        F(savedInstanceState);
    }

    public void F(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return G(inflater, container, savedInstanceState);
    }

    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        I();
    }

    public void I() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        J();
    }

    public void J() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return L(item);
    }

    public boolean L(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        M();
    }

    public void M() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        N(menu);
    }

    public void N(Menu menu) {
    }

    @Override
    public void onResume() {
        super.onResume();
        O();
    }

    public void O() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        P(outState);
    }

    public void P(Bundle outState) {
    }

    @Override
    public void onStop() {
        super.onStop();
        R();
    }

    public void R() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        S(view, savedInstanceState);
    }

    public void S(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        T(savedInstanceState);
    }

    public void T(Bundle savedInstanceState) {
    }

    public final FragmentActivity V() {
        return requireActivity();
    }

    public final Bundle W() {
        return requireArguments();
    }

    public final android.content.Context X() {
        return requireContext();
    }

    public final View Y() {
        return requireView();
    }

    public final boolean z() {
        return isAdded();
    }

    public final boolean A() {
        return isHidden();
    }

    public final LifecycleOwner w() {
        return getViewLifecycleOwner();
    }

    public final FragmentManager o() {
        return getParentFragmentManager();
    }

    public final String u(int resId) {
        return getString(resId);
    }

    public final void a0(Bundle args) {
        setArguments(args);
    }

    public final void e0(Intent intent) {
        startActivity(intent);
    }

    public final void f0(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public final CreationExtras c() {
        return getDefaultViewModelCreationExtras();
    }

    public final ViewModelStore d() {
        return getViewModelStore();
    }

    public final ViewModelProvider.Factory q() {
        return getDefaultViewModelProviderFactory();
    }
}
